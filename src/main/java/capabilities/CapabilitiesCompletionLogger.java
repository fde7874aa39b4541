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
 * Completion hook for the capabilities flow. It logs why the flow ended, then passes any connected
 * service to bridge and disconnects. cause may be null, which prints as "null".
 */
@DebugMetadata(c = "ru.evlatix.services.capabilities.CapabilitiesProviderImpl$2", f = "CapabilitiesProviderImpl.kt", l = {}, m = "invokeSuspend")
public final class CapabilitiesCompletionLogger extends SuspendLambda implements Function3<Object, Object, Object> {
    public Throwable cause;
    public final CapabilitiesProviderImpl provider;

    public CapabilitiesCompletionLogger(CapabilitiesProviderImpl capabilitiesProviderImpl, Continuation<? super CapabilitiesCompletionLogger> continuation) {
        super(3, (Continuation) continuation);
        this.provider = capabilitiesProviderImpl;
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        // Each completion uses a fresh instance, so the stored cause never carries over between
        // runs.
        CapabilitiesCompletionLogger capabilitiesCompletionLogger = new CapabilitiesCompletionLogger(this.provider, (Continuation) continuation);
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
        // There are two independent gates: LOG_ALWAYS feeds the prefixed-tag and category outputs,
        // and shouldWrite feeds the regular writer. Either gate is enough to format the message.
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
        ServiceDisconnectHandler handler = new ServiceDisconnectHandler(capabilitiesProviderImpl);
        ConnectionStateHolder<CapabilitiesCollectorService> connectionStateHolder = capabilitiesProviderImpl.serviceHolder;
        // The handover happens before disconnect(), while the holder still reports the service as
        // connected.
        connectionStateHolder.tryExecute(handler);
        connectionStateHolder.disconnect();
        return Unit.INSTANCE;
    }
}
