package capabilities;

import capabilities.aidl.CapabilitiesCollectorService;

import app.logging.l0_2;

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
 * to connector and disconnects.
 */
@DebugMetadata(c = "ru.evlatix.services.capabilities.CapabilitiesProviderImpl$4", f = "CapabilitiesProviderImpl.kt", l = {}, m = "invokeSuspend")
public final class ServiceCompletionLogger extends SuspendLambda implements Function3<Object, Object, Object> {
    public Throwable cause;
    public final CapabilitiesProviderImpl provider;

    public ServiceCompletionLogger(CapabilitiesProviderImpl capabilitiesProviderImpl, Continuation<? super ServiceCompletionLogger> continuation) {
        super(3, (Continuation) continuation);
        this.provider = capabilitiesProviderImpl;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        // A new instance per completion keeps cause from leaking between runs.
        ServiceCompletionLogger capabilitiesCompletionLogger = new ServiceCompletionLogger(this.provider, (Continuation) continuation);
        capabilitiesCompletionLogger.cause = (Throwable) throwable;
        return capabilitiesCompletionLogger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Throwable th = this.cause;
        CapabilitiesProviderImpl capabilitiesProviderImpl = this.provider;
        b1.d_2 logger = capabilitiesProviderImpl.logger;
        LogCategory category = LogCategory.COMMON;
        b1.e_2 internals = logger.b;
        l0_2 level = l0_2.D;
        int levelValue = level.a();
        // LOG_ALWAYS and shouldWrite are checked separately. Each routes the formatted message to
        // its own outputs.
        boolean logAlways = internals.a.b(levelValue) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean shouldWrite = internals.a(level);
        if (logAlways || shouldWrite) {
            String message = "onCompletion(), reason (if any): " + th;
            b1.g_2 formatter = internals.i;
            String tag = logger.a;
            String formatted = formatter.a(levelValue, tag, message);
            if (logAlways) {
                String prefixedTag = internals.c(tag);
                internals.e.d(prefixedTag, formatted, null);
                internals.b(category, tag, formatted);
            }
            if (shouldWrite) {
                internals.g.b(tag, formatted, null, level);
            }
        }
        ServiceRemovalHandler handler = new ServiceRemovalHandler(capabilitiesProviderImpl);
        ConnectionStateHolder<CapabilitiesCollectorService> connectionStateHolder = capabilitiesProviderImpl.serviceHolder;
        // serviceHolder is shared with the capabilities flow, so whichever flow ends first drops
        // the connection for both.
        connectionStateHolder.tryExecute(handler);
        connectionStateHolder.disconnect();
        return Unit.INSTANCE;
    }
}
