/*
 * Runs a two-argument suspending function once as a continuation over the given completion: the
 * first invokeSuspend calls $function with $value and this continuation, and the next call returns
 * the resumed value, rethrowing it if it holds a failure. A third call throws
 * IllegalStateException.
 */
package coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class SuspendContinuationThree extends RestrictedContinuationImpl {
    public final Function2 $function;
    public final Object $value;
    public int label;

    public SuspendContinuationThree(Function2 function, Object value, Continuation continuation) {
        super(continuation);
        this.$function = function;
        this.$value = value;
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
            ResultKt.throwOnFailure(result);
            Function2 function = this.$function;
            // Checks that $function is a function of arity two before it is invoked through
            // Function2.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
            result = function.invoke(this.$value, this);
        }
        return result;
    }
}
