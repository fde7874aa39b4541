/*
 * Provides the raw config as a StateFlow fed by a bound remote service. The constructor binds to
 * the service, logs init, and combines the holder's event stream with a flow driven by the
 * binding's connection state, keeping only the config strings. ConfigUpdatedLogger logs each
 * value. On completion, ConfigCompletionLogger unregisters the holder and disconnects. The chain
 * is shared through stateIn, so one upstream serves all collectors and starts and stops with them.
 */
package app.config;


import analytics.AnalyticsUtils;
import app.binder.CachedBinderHelper;
import app.binder.ServiceBinding;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import config.ConfigSource;
import config.ConfigSourceImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import format.LogFormatter;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import service.ServiceArgs;

public final class ConfigRepositoryImpl implements RawConfigProvider {
    /**
     * Logger tagged for this repository; the update and completion loggers also write through it.
     */
    public final LogEntry logger;
    /**
     * Binding to the config service; the completion logger unregisters through it and then
     * disconnects it.
     */
    public final ServiceBinding connection;
    /**
     * Shared config stream; it holds null before the first config and again right after sharing
     * stops, since replay expiration is 0.
     */
    public final StateFlow configFlow;
    /**
     * Listener that receives pushed updates; the same object is registered with the service and
     * later unregistered.
     */
    public final ConfigSource holder;

    public ConfigRepositoryImpl(ServiceArgs args, CoroutineDispatchers dispatchers,
                                CoroutineScope scope) {

        // The holder must exist before configFlow is built: its events feed the combined flow, and
        // ListenerRegistrar registers it later.
        this.holder = new ConfigSourceImpl();

        logger = LogEntry.LogEntryFactory.create("ApplicationRawConfigRepositoryImpl");


        {
            // args supplies the context, intent, log entry and listener for the binding.
            connection = new ServiceBinding<>(
                    args.context,
                    args.intent,
                    args.logEntry,
                    args.listener
            );

            // Logs init to each sink that passes its level check (priority 2 or less, or
            // forceLog).
            for (LogOutput item : this.logger.outputs) {
                String tag = this.logger.tag;
                if (item instanceof LoggerConfig) {
                    LoggerConfig loggerConfig = (LoggerConfig) item;
                    StringBuilder stringBuilder;
                    if (loggerConfig.forceLog) {
                        stringBuilder = new StringBuilder();
                    } else {
                        if (2 < loggerConfig.minLevel.invoke().priority) {
                            continue;
                        }
                        stringBuilder = new StringBuilder();
                    }
                    AnalyticsUtils.logDebug(stringBuilder, loggerConfig.tagPrefix, tag, "init");
                } else if (item instanceof Timestamps) {
                    String line = LogFormatter.newBuilder((Timestamps) item).append(' ').append(tag).append(" init").toString();
                    System.out.println((Object) line);
                } else if (item instanceof NullLogItem) {
                    ((NullLogItem) item).getClass();
                    throw null;
                }
            }
        }
        ListenerRegistrar registrar = new ListenerRegistrar(this);
        // Construction throws IllegalStateException if the binding is a CachedBinderHelper.
        if ((Object) connection instanceof CachedBinderHelper) {
            throw new IllegalStateException("ConfigListenerWrapper.asFlowWithConnectionCallbacks not support interface CachedBinderHelper");
        } else {
            // With null as completion this is a template; combine calls its invoke for each pair
            // of latest values.
            ConfigNameTransform transform = new ConfigNameTransform(null);
            // combine emits only after both flows have produced a value, so no config reaches
            // collectors until the connection flow has emitted at least once.
            Flow combinedFlow = FlowKt.combine(holder.getEvents(),
                          new ConnectionCallbackFlow(new ConnectionStateFlow(connection.getConnectionState()),
                                logger,
                                connection,
                                registrar),
                   transform);
            // Downstream of this come onCompletion and then a buffer with capacity -1, the
            // library's conflated capacity, so a slow collector sees only the newest config.
            // WhileSubscribed(300, 0) keeps the upstream alive 300 ms after the last collector
            // leaves. A collector that returns 200 ms later reuses it; one that returns after 400
            // ms finds completion has run and the value reset to null.
            Flow onEachFlow = FlowKt.onEach(combinedFlow, new ConfigUpdatedLogger(this, null));

            // On completion the upstream logs and reconnects. The result is shared as a state flow
            // in the given scope plus the dispatcher from dispatchers.getIo(), so all collectors share
            // one upstream.
            this.configFlow = FlowKt.stateIn(
                    FlowKt.buffer(
                            FlowKt.onCompletion(
                            onEachFlow,
                            new ConfigCompletionLogger(this, null)),
                            -1, BufferOverflow.SUSPEND),
                    CoroutineScopeKt.CoroutineScope(
                            scope.getCoroutineContext()
                                    .plus(dispatchers.getIo())),
                    SharingStarted.Companion.WhileSubscribed(300L, 0L),
                    null
            );
        }

    }


    /**
     * Returns the same StateFlow instance on every call.
     */
    @Override
    public final StateFlow getConfigFlow() {
        return this.configFlow;
    }

}
