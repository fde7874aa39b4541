package coroutines;

import coroutines.context.Continuation;
import coroutines.context.CoroutineContext;

import continuation.ContinuationBase;

import flow.StateFlowCollector;

import function.SuspendFunction1;

import app.logging.CoroutineUtils;

/**
 * Same state machine as SuspendContinuationOne. It differs only in being built on ContinuationBase
 * with a caller-supplied CoroutineContext.
 */
public final class SuspendContinuationTwo extends ContinuationBase {
    public int label;
    public final SuspendFunction1 $block;

    public SuspendContinuationTwo(Continuation continuation, CoroutineContext coroutineContext, SuspendFunction1 block) {
        super(continuation, coroutineContext);
        this.$block = block;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int currentLabel = this.label;
        if (currentLabel != 0) {
            // Resumption after the block suspended. The resumed value is returned unless it
            // carries a failure, which is rethrown.
            if (currentLabel == 1) {
                this.label = 2;
                CoroutineUtils.throwOnFailure(obj);
            } else {
                throw new IllegalStateException("This coroutine had already completed".toString());
            }
        } else {
            this.label = 1;
            CoroutineUtils.throwOnFailure(obj);
            SuspendFunction1 block = this.$block;
            // Arity 1 because the block receives only this continuation.
            StateFlowCollector.checkArity(1, block);
            obj = block.invoke(this);
        }
        return obj;
    }
}
