/*
 * Runs a two-argument suspending function as a one-step continuation: the first invokeSuspend
 * passes $value and this continuation to $function and returns what it gives back, and the next
 * call returns a successful resumed result or rethrows a failure. Any call after that throws
 * IllegalStateException.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

/**
 * Same state machine as SuspendContinuationThree, but built on ContinuationImpl with a
 * CoroutineContext passed in explicitly.
 */
public final class SuspendContinuationFour extends ContinuationImpl {
    public final Function2 $function;
    public final Object $value;
    /**
     * Step counter: 0 before the call, 1 once the function has been started, 2 once a resumed
     * result has been returned.
     */
    public int label;

    public SuspendContinuationFour(Continuation continuation, CoroutineContext coroutineContext, Function2 function, Object value) {
        super(continuation, coroutineContext);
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
            // Advanced before the call so that a resume lands in the label-1 branch instead of
            // calling the function a second time.
            this.label = 1;
            ResultKt.throwOnFailure(result);
            Function2 function = this.$function;
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
            result = function.invoke(this.$value, this);
        }
        return result;
    }
}
