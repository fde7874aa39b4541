package coroutines.context;

import kotlin.coroutines.Continuation;

public interface JobElement extends CoroutineContext.Element {
    public static final int defaultFlags = 0;


    void resumeWith(Continuation<?> coroutine);

    kotlinx.coroutines.internal.DispatchedContinuation tryResumeWith(Continuation<?> token);

    /**
     * Singleton key that plus uses to find the job element and lift it outward.
     */
    public static final class JobKey implements CoroutineContext.ContextKey<JobElement> {
        public static final JobKey instance = new JobKey();
    }
}
