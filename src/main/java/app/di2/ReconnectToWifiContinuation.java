/*
 * Continuation state for the suspending reconnectToWifi of WebResErrorHandlerImpl. Besides the
 * handler, the result and the state index, it keeps a networkId string across suspensions, and
 * resuming it re-enters reconnectWhenReady.
 */
package app.di2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ru.evlatix.music.WebResErrorHandlerImpl",
        f = "WebResErrorHandler.kt",
        l = {108, 110, 112, 116},
        m = "reconnectToWifi")
public final class ReconnectToWifiContinuation extends ContinuationImpl {
    public final WebResErrorHandlerImpl outer;
    public String networkId;
    public WebResErrorHandlerImpl handler;
    public Object result;
    public int stateIndex;

    public ReconnectToWifiContinuation(WebResErrorHandlerImpl outer,
                                       Continuation<? super ReconnectToWifiContinuation> completion) {
        super((Continuation) completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.result = resultValue;
        // The set sign bit marks a resumption, so by the Kotlin continuation convention the callee
        // reuses this object and continues from result.
        this.stateIndex |= Integer.MIN_VALUE;
        return WebResErrorHandlerImpl.reconnectWhenReady(outer, this);
    }
}
