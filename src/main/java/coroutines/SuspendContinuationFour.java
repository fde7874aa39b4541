package coroutines;

import coroutines.context.Continuation;
import coroutines.context.CoroutineContext;

import continuation.ContinuationBase;

import flow.StateFlowCollector;

import function.SuspendFunction2;

import app.logging.CoroutineUtils;

/**
 * Same state machine as SuspendContinuationThree, but built on ContinuationBase with a
 * CoroutineContext passed in explicitly.
 */
public final class SuspendContinuationFour extends ContinuationBase {
    public final SuspendFunction2 $function;
    public final Object $value;
    public int label;

    public SuspendContinuationFour(Continuation continuation, CoroutineContext coroutineContext, SuspendFunction2 function, Object value) {
        super(continuation, coroutineContext);
        this.$function = function;
        this.$value = value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int currentLabel = this.label;
        if (currentLabel != 0) {
            // Resumption path. A failure result is rethrown; otherwise the resumed value is
            // returned as the final result.
            if (currentLabel == 1) {
                this.label = 2;
                CoroutineUtils.throwOnFailure(obj);
            } else {
                throw new IllegalStateException("This coroutine had already completed".toString());
            }
        } else {
            this.label = 1;
            CoroutineUtils.throwOnFailure(obj);
            SuspendFunction2 function = this.$function;
            // Arity 2: the function takes $value and then this continuation.
            StateFlowCollector.checkArity(2, function);
            obj = function.invoke(this.$value, this);
        }
        return obj;
    }
}
