/*
 * Continuation state for the suspending handleTimeOutError of WebResErrorHandlerImpl. It keeps the
 * handler, the last resumed result and the state index across suspensions, and resuming it
 * re-enters reloadAfterDelay.
 */
package app.di2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ru.evlatix.music.WebResErrorHandlerImpl",
        f = "WebResErrorHandler.kt",
        l = {90, 92, 94},
        m = "handleTimeOutError")
public final class HandleTimeOutContinuation extends ContinuationImpl {
    public final WebResErrorHandlerImpl outer;
    public WebResErrorHandlerImpl handler;
    public Object result;
    public int stateIndex;

    public HandleTimeOutContinuation(WebResErrorHandlerImpl outer,
                                     Continuation<? super HandleTimeOutContinuation> completion) {
        super((Continuation) completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.result = resultValue;
        // Under the Kotlin continuation convention, a set sign bit tells the called function to
        // reuse this object and continue from result rather than allocate a fresh continuation.
        this.stateIndex |= Integer.MIN_VALUE;
        return WebResErrorHandlerImpl.reloadAfterDelay(outer, this);
    }
}
