/*
 * Bound function reference that turns a Boolean activity flag into a JsActivityEvent, logs it at
 * debug level and emits it on the helper's stopEvents. Logging goes to whichever sinks the
 * dispatcher has switched on, and the emit result decides whether the call suspends.
 */
package app.activity;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class GenerateActivityEventFunction extends FunctionReferenceImpl implements Function2 {
    public GenerateActivityEventFunction(WebViewJsStopHelper webViewJsStopHelper) {
        super(2, webViewJsStopHelper, WebViewJsStopHelperImpl.class, "generateJsActivityEvent", "generateJsActivityEvent(ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean active = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        WebViewJsStopHelperImpl helper = (WebViewJsStopHelperImpl) this.receiver;
        // true maps to ACTIVATE, false to STOP.
        WebViewJsStopHelper.JsActivityEvent event = active ? WebViewJsStopHelper.JsActivityEvent.ACTIVATE : WebViewJsStopHelper.JsActivityEvent.STOP;
        LogCategory logCategory = LogCategory.COMMON;
        LogContext logContext = helper.logger;
        LogDispatcher logDispatcher = logContext.dispatcher;
        LogLevel logLevel = LogLevel.D;
        // Platform and category logs are written only in LOG_ALWAYS mode for the debug priority,
        // and the writer only when it is enabled for debug.
        boolean alwaysLog = logDispatcher.modeProvider.getLogMode(logLevel.getPriority()) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean remoteEnabled = logDispatcher.isWriterEnabled(logLevel);
        // The message is formatted only when at least one sink will take it.
        if (alwaysLog || remoteEnabled) {
            String message = logDispatcher.formatter.format(logLevel.getPriority(), logContext.tag, "emit new JSActivityEvent: " + event);
            if (alwaysLog) {
                logDispatcher.platformLog.d(logDispatcher.prefixTag(logContext.tag), message, null);
                logDispatcher.logToCategory(logCategory, logContext.tag, message);
            }
            if (remoteEnabled) {
                logDispatcher.logWriter.write(logContext.tag, message, null, logLevel);
            }
        }
        // Emitting may suspend: COROUTINE_SUSPENDED is passed back so the caller's coroutine
        // resumes later; any other result means the emit finished, and the call yields Unit.
        Object result = helper.stopEvents.emit(event, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
