/*
 * Completion hook attached to eventsFlow in CapabilitiesProviderImpl, mirroring the hook on the
 * power-state flow. invoke makes a fresh copy that stores the cause and runs it at once. The copy
 * logs the cause at debug level, then hands KeyEventListenerRemover to the shared serviceHolder
 * and disconnects it.
 */
package capabilities;

import capabilities.aidl.CapabilitiesCollectorService;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogFormatter;
import app.logging.LogLevel;

import app.binder.ConnectionStateHolder;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Completion hook for the events flow. It logs the end reason, then passes any connected service
 * to keyEventListener and disconnects.
 */
@DebugMetadata(c = "ru.evlatix.services.capabilities.CapabilitiesProviderImpl$4", f = "CapabilitiesProviderImpl.kt", l = {}, m = "invokeSuspend")
public final class ServiceCompletionLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Null on normal completion, so the log line then ends in "reason (if any): null"; otherwise
    // it holds the exception that ended the flow.
    public Throwable cause;
    public final CapabilitiesProviderImpl provider;

    public ServiceCompletionLogger(CapabilitiesProviderImpl capabilitiesProviderImpl, Continuation<? super ServiceCompletionLogger> continuation) {
        super(3, (Continuation) continuation);
        this.provider = capabilitiesProviderImpl;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        // The template built by the provider is never run itself; only these per-call copies reach
        // invokeSuspend, each with its own cause.
        ServiceCompletionLogger completion = new ServiceCompletionLogger(this.provider, (Continuation) continuation);
        completion.cause = (Throwable) throwable;
        return completion.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // With Unit.INSTANCE as obj, which invoke always passes, this check never throws.
        ResultKt.throwOnFailure(obj);
        Throwable th = this.cause;
        CapabilitiesProviderImpl capabilitiesProviderImpl = this.provider;
        LogContext logger = capabilitiesProviderImpl.logger;
        LogCategory category = LogCategory.COMMON;
        LogDispatcher internals = logger.dispatcher;
        LogLevel level = LogLevel.D;
        int levelValue = level.getPriority();
        // LOG_ALWAYS from modeProvider does not depend on the writer check. It logs to the
        // platform log with a prefixed tag and to the COMMON category even when isWriterEnabled is
        // false.
        boolean logAlways = internals.modeProvider.getLogMode(levelValue) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldWrite = internals.isWriterEnabled(level);
        if (logAlways || shouldWrite) {
            String message = "onCompletion(), reason (if any): " + th;
            LogFormatter formatter = internals.formatter;
            String tag = logger.tag;
            // Formatted once and reused for every destination below.
            String formatted = formatter.format(levelValue, tag, message);
            if (logAlways) {
                String prefixedTag = internals.prefixTag(tag);
                internals.platformLog.d(prefixedTag, formatted, null);
                internals.logToCategory(category, tag, formatted);
            }
            if (shouldWrite) {
                internals.logWriter.write(tag, formatted, null, level);
            }
        }
        KeyEventListenerRemover handler = new KeyEventListenerRemover(capabilitiesProviderImpl);
        ConnectionStateHolder<CapabilitiesCollectorService> connectionStateHolder = capabilitiesProviderImpl.serviceHolder;
        // Unregistering comes first, while the holder is still connected. Because serviceHolder is
        // the provider's single holder, this disconnect acts on the same connection the
        // power-state flow uses.
        connectionStateHolder.tryExecute(handler);
        connectionStateHolder.disconnect();
        return Unit.INSTANCE;
    }
}
