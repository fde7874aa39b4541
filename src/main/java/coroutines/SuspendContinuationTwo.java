/*
 * Calls $block once with this continuation as its argument and returns whatever the block returns;
 * the second invokeSuspend, after a resume, returns that result or rethrows its failure, and any
 * later call throws IllegalStateException.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

/**
 * Same state machine as SuspendContinuationOne. It differs only in being built on ContinuationImpl
 * with a caller-supplied CoroutineContext.
 */
public final class SuspendContinuationTwo extends ContinuationImpl {
    /**
     * 0 means not started, 1 means the block has been called, 2 means finished; the value only
     * moves forward.
     */
    public int label;
    public final Function1 $block;

    public SuspendContinuationTwo(Continuation continuation, CoroutineContext coroutineContext, Function1 block) {
        super(continuation, coroutineContext);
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
            // Set before the block runs so that a resume taken while the block is running already
            // sees step 1.
            this.label = 1;
            ResultKt.throwOnFailure(result);
            Function1 block = this.$block;
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 1);
            result = block.invoke(this);
        }
        return result;
    }
}
