/*
 * Completion hook attached through onCompletion to powerStateFlow in CapabilitiesProviderImpl.
 * Each completion gets a fresh instance that holds the end cause. That instance logs the cause at
 * debug level through the provider's logger, then runs TvStateListenerRemover through the shared
 * serviceHolder and disconnects it. The instance built in the provider's constructor only serves
 * as a template that invoke copies.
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
 * Completion hook for the capabilities flow. It logs why the flow ended, then passes any connected
 * service to tvStateListener and disconnects. cause may be null, which prints as "null".
 */
@DebugMetadata(c = "ru.evlatix.services.capabilities.CapabilitiesProviderImpl$2", f = "CapabilitiesProviderImpl.kt", l = {}, m = "invokeSuspend")
public final class CapabilitiesCompletionLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set on each copy by invoke: null on normal completion, otherwise the failure or cancellation
    // exception that onCompletion reports.
    public Throwable cause;
    public final CapabilitiesProviderImpl provider;

    // continuation is null for the provider's template and is the collector's continuation for
    // copies made in invoke.
    public CapabilitiesCompletionLogger(CapabilitiesProviderImpl capabilitiesProviderImpl, Continuation<? super CapabilitiesCompletionLogger> continuation) {
        super(3, (Continuation) continuation);
        this.provider = capabilitiesProviderImpl;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        // A new instance per call keeps each completion's cause separate, so the shared template
        // is never mutated.
        CapabilitiesCompletionLogger completion = new CapabilitiesCompletionLogger(this.provider, (Continuation) continuation);
        completion.cause = (Throwable) throwable;
        return completion.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows only if obj is a failed result; invoke always passes Unit.INSTANCE, so on that
        // path this does nothing.
        ResultKt.throwOnFailure(obj);
        Throwable th = this.cause;
        CapabilitiesProviderImpl capabilitiesProviderImpl = this.provider;
        LogContext logger = capabilitiesProviderImpl.logger;
        LogCategory category = LogCategory.COMMON;
        LogDispatcher internals = logger.dispatcher;
        LogLevel level = LogLevel.D;
        int levelValue = level.getPriority();
        // Two independent switches: logAlways sends to the platform log and the COMMON category,
        // and shouldWrite sends to logWriter. Both may be true, and the message string is built
        // only when at least one is.
        boolean logAlways = internals.modeProvider.getLogMode(levelValue) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldWrite = internals.isWriterEnabled(level);
        if (logAlways || shouldWrite) {
            String message = "onCompletion(), reason (if any): " + th;
            LogFormatter formatter = internals.formatter;
            String tag = logger.tag;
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
        // The handler runs before disconnect, so it receives the service while the holder is still
        // connected. The events flow's hook uses this same serviceHolder and disconnects it too.
        TvStateListenerRemover handler = new TvStateListenerRemover(capabilitiesProviderImpl);
        ConnectionStateHolder<CapabilitiesCollectorService> connectionStateHolder = capabilitiesProviderImpl.serviceHolder;
        connectionStateHolder.tryExecute(handler);
        connectionStateHolder.disconnect();
        return Unit.INSTANCE;
    }
}
