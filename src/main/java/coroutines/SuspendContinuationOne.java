package coroutines;

import coroutines.context.Continuation;

import continuation.RestrictedContinuationBase;

import flow.StateFlowCollector;

import function.SuspendFunction1;

import app.logging.CoroutineUtils;

public final class SuspendContinuationOne extends RestrictedContinuationBase {
    public int label;
    public final SuspendFunction1 $block;

    public SuspendContinuationOne(SuspendFunction1 block, Continuation continuation) {
        super(continuation);
        this.$block = block;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Single-step state machine. Label 0 runs the block once, label 1 accepts the result of
        // the one resumption, and any later call throws.
        int currentLabel = this.label;
        if (currentLabel != 0) {
            if (currentLabel == 1) {
                this.label = 2;
                CoroutineUtils.throwOnFailure(obj);
            } else {
                throw new IllegalStateException("This coroutine had already completed".toString());
            }
        } else {
            // label advances before the block runs, so a resume during or after the call takes the
            // label-1 branch instead of running the block again.
            this.label = 1;
            CoroutineUtils.throwOnFailure(obj);
            SuspendFunction1 block = this.$block;
            StateFlowCollector.checkArity(1, block);
            obj = block.invoke(this);
        }
        return obj;
    }
}
