/*
 * Runs a one-argument suspending block once as a continuation: the first invokeSuspend calls
 * $block with this continuation and returns its value, and the next call returns a successful
 * resumed result or rethrows a failure. Further calls throw IllegalStateException.
 */
package coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

public final class SuspendContinuationOne extends RestrictedContinuationImpl {
    public int label;
    public final Function1 $block;

    public SuspendContinuationOne(Function1 block, Continuation continuation) {
        super(continuation);
        this.$block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int currentLabel = this.label;
        if (currentLabel != 0) {
            if (currentLabel == 1) {
                this.label = 2;
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException("This coroutine had already completed".toString());
            }
        } else {
            this.label = 1;
            // A failed start result is rethrown here, so $block never runs in that case.
            ResultKt.throwOnFailure(result);
            Function1 block = this.$block;
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 1);
            result = block.invoke(this);
        }
        return result;
    }
}
