/*
 * Context element that intercepts and releases continuations; plusContexts keeps it as the
 * outermost element of a combined context.
 */
package coroutines.context;

import kotlin.coroutines.Continuation;

public interface JobElement extends CoroutineContext.Element {
    public static final int defaultFlags = 0;


    void releaseInterceptedContinuation(Continuation<?> coroutine);

    kotlinx.coroutines.internal.DispatchedContinuation interceptContinuation(Continuation<?> token);

    public static final class Key implements CoroutineContext.Key<JobElement> {
        public static final Key INSTANCE = new Key();
    }
}
