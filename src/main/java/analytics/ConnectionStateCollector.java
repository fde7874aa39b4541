/*
 * Coroutine body that AnalyticsImpl passes to the collection of its service holder's connection
 * state. Each run logs "connecting ..." through the owner's logger and then calls connect on the
 * owner's service holder. invoke builds a fresh copy through create, bound to the same owner, and
 * runs its body straight away. The body has no suspension points, so it completes inside
 * invokeSuspend and returns Unit.
 */
package analytics;

import app.logging.CoroutineUtils;
import app.binder.ConnectionStateHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;

@DebugMetadata(c = "ru.evlatix.analytics.AnalyticsImpl$2", f = "AnalyticsImpl.kt", l = {}, m = "invokeSuspend")
public final class ConnectionStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnalyticsImpl owner;

    public ConnectionStateCollector(AnalyticsImpl analyticsImpl, Continuation<? super ConnectionStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.owner = analyticsImpl;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConnectionStateCollector(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to ConnectionStateHolder, but create does not keep it. Every
        // run therefore acts on the owner's holder, not on the value passed in.
        return ((ConnectionStateCollector) (Continuation) create((ConnectionStateHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        AnalyticsImpl impl = this.owner;
        LogEntry logger = impl.logger;
        // Each output type gets its own handling, and outputs of any other type are passed over.
        for (LogOutput logEntry2 : logger.outputs) {
            boolean isConfig = logEntry2 instanceof LoggerConfig;
            String tag = logger.tag;
            if (isConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) logEntry2;
                StringBuilder sb;
                // forceLog logs regardless of level; otherwise only levels with code at most 2
                // get through.
                if (loggerConfig.forceLog) {
                    sb = new StringBuilder();
                } else {
                    if (2 < loggerConfig.minLevel.invoke().priority) {
                        continue;
                    }
                    sb = new StringBuilder();
                }
                AnalyticsUtils.logDebug(sb, loggerConfig.tagPrefix, tag, "connecting ...");
                continue;
            }
            if (logEntry2 instanceof Timestamps) {
                // Prints a line to standard output with the current time, the tag, then connecting
                // ....
                String line = Timestamps.now() + " " + tag + " connecting ...";
                System.out.println(line);
                continue;
            }
            if (logEntry2 instanceof NullLogItem) {
                ((NullLogItem) logEntry2).getClass();
                throw null;
            }
        }
        // Reached only after every output has logged; an output that throws means connect is never
        // called.
        impl.serviceProvider.connect();
        return Unit.INSTANCE;
    }
}
