package coroutines;

import coroutines.context.Continuation;

import continuation.RestrictedContinuationBase;

import flow.StateFlowCollector;

import function.SuspendFunction2;

import app.logging.CoroutineUtils;

/**
 * Calls a two-argument suspend function exactly once with $value and this continuation. Label 0
 * starts it, 1 accepts the resumed result, and anything else throws.
 */
public final class SuspendContinuationThree extends RestrictedContinuationBase {
    public final SuspendFunction2 $function;
    public final Object $value;
    public int label;

    public SuspendContinuationThree(SuspendFunction2 function, Object value, Continuation continuation) {
        super(continuation);
        this.$function = function;
        this.$value = value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int currentLabel = this.label;
        if (currentLabel != 0) {
            if (currentLabel == 1) {
                this.label = 2;
                CoroutineUtils.throwOnFailure(obj);
            } else {
                throw new IllegalStateException("This coroutine had already completed".toString());
            }
        } else {
            // Set before invoking, so a resume lands in the label-1 branch rather than calling the
            // function a second time.
            this.label = 1;
            CoroutineUtils.throwOnFailure(obj);
            SuspendFunction2 function = this.$function;
            // Arity 2 counts $value plus the continuation.
            StateFlowCollector.checkArity(2, function);
            obj = function.invoke(this.$value, this);
        }
        return obj;
    }
}
