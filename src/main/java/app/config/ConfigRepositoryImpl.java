package app.config;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.o_2;

import analytics.AnalyticsUtils;
import app.binder.CachedBinderHelper;
import app.binder.ServiceBinding;
import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import config.ConfigSource;
import config.ConfigSourceImpl;
import coroutine.runtime.CoroutineScope;
import flows.ContextHelper;
import format.LogFormatter;
import functions.Function1;
import java.util.List;
import kotlinx.coroutines.flow.f0_2;
import kotlinx.coroutines.flow.g0_2;
import kotlinx.coroutines.flow.l0_2;
import kotlinx.coroutines.flow.n_2;
import kotlinx.coroutines.flow.x0_2;
import service.ServiceArgs;

public final class ConfigRepositoryImpl implements ClockProvider {
    public final LogEntry config;
    public final ServiceBinding connection;
    public final l0_2 configFlow;
    public final ConfigSource holder;

    public ConfigRepositoryImpl(ServiceArgs args, CoroutineDispatchers dispatchers,
                                CoroutineScope scope) {

        super();

        // The holder must exist before configFlow is built: its events feed the combined flow, and
        // ListenerAttacher registers it later.
        this.holder = new ConfigSourceImpl();
        List defaultItems = LogEntry.defaultItems;

        // Created before the init logging below and before the flow pipeline, which both read it.
        config = LogEntry.LogEntryFactory.create("ApplicationRawConfigRepositoryImpl");


        {
            // Built from the args fields, with each cast unchecked.
            connection = new ServiceBinding<>(
                    (Context) args.context,
                    (Intent) args.intent,
                    (LogEntry) args.logEntry,
                    (Function1) args.listener
            );

            for (LogEntry2 item : this.config.items) {
                String tag = this.config.tag;
                if (item instanceof LoggerConfig) {
                    LoggerConfig loggerConfig = (LoggerConfig) item;
                    StringBuilder stringBuilder;
                    if (loggerConfig.sendLocal) {
                        stringBuilder = new StringBuilder();
                    } else {
                        // Non-local sinks log "init" only when their level priority is at most 2.
                        if (2 < loggerConfig.level.getPriority().value) {
                            continue;
                        }
                        stringBuilder = new StringBuilder();
                    }
                    AnalyticsUtils.logDebug(stringBuilder, loggerConfig.tag, tag, "init");
                } else if (item instanceof Timestamps) {
                    String container = o_2.c(LogFormatter.newBuilder((Timestamps) item), ' ', tag, " init");
                    System.out.println((Object) container);
                } else if (item instanceof NullLogItem) {
                    ((NullLogItem) item).getClass();
                    throw null;
                }
            }
        }
        ConfigSource source = this.holder;
        ServiceBinding binding = this.connection;
        LogEntry logEntry = this.config;
        RawConfigLoader loader = new RawConfigLoader(this, null);
        // Bindings that are a CachedBinderHelper are rejected at construction time with
        // IllegalStateException.
        if ((Object) binding instanceof CachedBinderHelper) {
            throw new IllegalStateException("ConfigListenerWrapper.asFlowWithConnectionCallbacks not support interface CachedBinderHelper");
        } else {
            ConfigNameTransform nameTransformer = new ConfigNameTransform(null);
            // Combines holder events with connection-state callbacks. ConfigNameTransform keeps
            // only the config string from each pair.
            g0_2 combinedFlow = new g0_2(source.getEvents(), ContextHelper.callbackFlow(
                          new ConnectionCallbackFlow(new ConnectionStateFlow(binding.state),
                                logEntry,
                                binding,
                                loader)),
                   nameTransformer);
            // Every combined value is logged by ConfigUpdatedLogger before it goes downstream.
            f0_2 onEachFlow = new f0_2(new ConfigUpdatedLogger(this, null), combinedFlow);

            // On completion the upstream logs and reconnects. The result is shared as a state flow
            // in the given scope plus the dispatcher from dispatchers.c(), so all collectors share
            // one upstream.
            this.configFlow = ContextHelper.stateIn(
                    ContextHelper.buffered(
                            new n_2(
                            onEachFlow,
                            new ConfigCompletionLogger(this, null)),
                            -1),
                    ContextHelper.createScope(
                            scope.getCoroutineContext()
                                    .plus(dispatchers.c())),
                    new x0_2(300L, 0L)
            );
        }

    }


    @Override
    public final l0_2 getConfigFlow() {
        return this.configFlow;
    }

}
