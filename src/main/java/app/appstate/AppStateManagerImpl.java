package app.appstate;

import android.util.Log;

import androidx.appcompat.app.o_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import analytics.AnalyticsUtils;
import app.binder.ConnectionStateHolder;
import app.binder.ServiceBinding;
import app.connection.ConnectionState;
import app.dispatch.CoroutineScopes;
import app.logformat.LogFormatter;
import app.logging.ChannelUtils;
import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import app.provider.AppStateProvider;
import app.status.AppStateStatus;
import continuations.Context;
import continuations.Continuation;
import flows.ContextHelper;
import jobs.JobHandle;
import kotlinx.coroutines.flow.f0_2;
import kotlinx.coroutines.flow.u0_2;
import kotlinx.coroutines.flow.y0_2;

/**
 * Connects to the app state service, registers the provider binder and keeps the current provider.
 */
public final class AppStateManagerImpl implements ProviderHolder {
    public final AtomicReference<AppStateSource> currentProvider;
    public final LogEntry logger;
    public final AppStateProviderBinder providerStub;
    public final ConnectionStateHolder<AppStateService> serviceHolder;
    public final kotlinx.coroutines.internal.d_2 scope;

    public AppStateManagerImpl(ServiceBinding connectionStateHolder, CoroutineScopes.Provider coroutineScopes) {
        this.serviceHolder = connectionStateHolder;
        List<? extends LogEntry2> defaultItems = LogEntry.defaultItems;
        LogEntry logEntry = LogEntry.Factory.create("AppStateManagerImpl");
        this.logger = logEntry;
        JobHandle job = ChannelUtils.newJob();
        // All jobs launched below share this one job, so cancelling it stops them together.
        this.scope = ContextHelper.createScope(Context.Defaults.plus(job, CoroutineScopes.Provider.dispatcher));
        // Starts empty; getAppState replies with null until setProvider is called.
        this.currentProvider = new AtomicReference<>(null);
        new ReentrantReadWriteLock();
        new LinkedHashMap<>();
        // Must be assigned before the connection is started, because ProviderRegistrar reads
        // providerStub.
        this.providerStub = new AppStateProviderBinder(this);
        // Status flow begins as UNREADY until the service sends its connected callback.
        ContextHelper.stateIn(ContextHelper.callbackFlow(new AppStateStatusFlowProducer(this, (Continuation) null)), this.scope, u0_2.a_2.a(0L, 0L, 3), AppStateStatus.UNREADY);
        Iterator<LogEntry2> it = logEntry.items.iterator();
        while (true) {
            boolean z2 = false;
            if (!it.hasNext()) {
                break;
            }
            LogEntry2 next = it.next();
            if (next instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) next;
                if (loggerConfig.sendLocal) {
                    z2 = true;
                } else {
                    // Info messages (3) are logged when the sink's threshold priority is 3 or
                    // lower, or when sendLocal is set.
                    if (3 >= loggerConfig.level.get().priority) {
                        z2 = true;
                    }
                }
                if (z2) {
                    Log.i(new StringBuilder().append(loggerConfig.tag).append(logEntry.tag).toString(), "init");
                }
            } else if (next instanceof Timestamps) {
                System.out.println(o_2.c(LogFormatter.startLine((Timestamps) next), ' ', logEntry.tag, " init"));
            } else if (next instanceof NullLogItem) {
                ((NullLogItem) next).getClass();
                // A NullLogItem sink makes construction fail with a NullPointerException.
                throw null;
            }
        }
        ConnectionStateHolder<AppStateService> connectionStateHolder2 = this.serviceHolder;
        y0_2<ConnectionState> stateFlow = connectionStateHolder2.stateFlow();
        ConnectionStateFlow connectedFlow = new ConnectionStateFlow(stateFlow);
        // Reacts to each connection state change, for example to register the provider again after
        // a reconnect.
        ConnectionStateAction onStateChange = new ConnectionStateAction(connectionStateHolder2, (Continuation) null, this);
        // The state listener is launched before connect, so that the first state change is not
        // missed.
        ContextHelper.launchIn(new f0_2(onStateChange, connectedFlow), this.scope);
        this.serviceHolder.connect();
    }

    @Override
    public void setProvider(AppStateProvider appStateProvider) {
        boolean z;
        LogEntry logEntry = this.logger;
        for (LogEntry2 logEntry2 : logEntry.items) {
            if (logEntry2 instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) logEntry2;
                if (loggerConfig.sendLocal) {
                    z = true;
                } else {
                    if (2 >= loggerConfig.level.get().priority) {
                        z = true;
                    } else {
                        z = false;
                    }
                }
                if (z) {
                    Log.d(AnalyticsUtils.concat(loggerConfig.tag, logEntry.tag), "setProvider: " + appStateProvider);
                }
            } else if (logEntry2 instanceof Timestamps) {
                StringBuilder builder = LogFormatter.startLine((Timestamps) logEntry2);
                builder.append(androidx.appcompat.widget.u0_2.g(builder, ' ', logEntry.tag, ' ', "setProvider: ").append(appStateProvider).toString());
                System.out.println(builder.toString());
            } else if (logEntry2 instanceof NullLogItem) {
                Objects.toString(appStateProvider);
                ((NullLogItem) logEntry2).getClass();
                // A NullLogItem sink throws here, so the provider is never stored.
                throw null;
            }
        }
        // Atomic store, so binder threads reading the provider see either the old one or the new
        // one.
        this.currentProvider.set(appStateProvider);
    }
}
