/*
 * Binds this process to the app-state service and serves the local app state to it. The
 * constructor builds an IO scope with its own Job, a binder stub that reads the current provider
 * on each remote call, and a status StateFlow fed by a callback flow. It then logs "init",
 * launches a collector that passes each connected-state change of the service holder to
 * RegisterProviderOnConnect, and only after that asks the holder to connect. setProvider may be
 * called from any thread; it writes an AtomicReference that binder threads read on each
 * getAppState call.
 */
package app.appstate;

import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import analytics.AnalyticsUtils;
import app.binder.ConnectionStateHolder;
import app.binder.ServiceBinding;
import app.binder.ConnectionState;
import app.dispatch.CoroutineScopes;
import format.LogFormatter;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import app.state.ReadyState;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class AppStateManagerImpl implements ProviderHolder {
    /**
     * Null until setProvider is called; while it is null, the stub replies to getAppState with a
     * null string.
     */
    public final AtomicReference<AppStateSource> currentProvider;
    public final LogEntry logger;
    /**
     * Binder object given to the service as this process's provider. It holds this manager and
     * reads currentProvider at call time, so it can be built before any provider is set.
     */
    public final AppStateProviderBinder providerStub;
    public final ConnectionStateHolder<AppStateService> serviceHolder;
    /**
     * Runs both the shared status flow and the connection collector; cancelling its Job stops
     * both.
     */
    public final CoroutineScope scope;
    /** UNREADY until the service says it is connected to the app state (status listener, 11). */
    public final StateFlow<ReadyState> status;

    public AppStateManagerImpl(ServiceBinding serviceBinding, CoroutineScopes coroutineScopes) {
        this.serviceHolder = serviceBinding;
        LogEntry logEntry = LogEntry.LogEntryFactory.create("AppStateManagerImpl");
        this.logger = logEntry;
        CompletableJob job = JobKt.Job(null);
        // Work launched in this scope runs on the IO dispatcher.
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(CoroutineScopes.Impl.IO));
        this.currentProvider = new AtomicReference<>(null);
        this.providerStub = new AppStateProviderBinder(this);
        // Status flow begins as UNREADY until the service sends its connected callback; shared
        // eagerly, so the status listener is registered from the start.
        this.status = FlowKt.stateIn(FlowKt.callbackFlow(new AppStateStatusFlowProducer(this)), this.scope, SharingStarted.Companion.getEagerly(), ReadyState.UNREADY);
        // Writes one "init" line to each configured output: Android Log at info for a LoggerConfig
        // that passes the level check, and stdout with a timestamp prefix for Timestamps.
        Iterator<LogOutput> it = logEntry.outputs.iterator();
        while (true) {
            // Reset on each pass, so one output's decision does not carry into the next.
            boolean loggable = false;
            if (!it.hasNext()) {
                break;
            }
            LogOutput next = it.next();
            if (next instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) next;
                if (loggerConfig.forceLog) {
                    loggable = true;
                } else {
                    // Info messages (3) are logged when the sink's threshold priority is 3 or
                    // lower, or when forceLog is set.
                    if (3 >= loggerConfig.minLevel.invoke().priority) {
                        loggable = true;
                    }
                }
                if (loggable) {
                    Log.i(new StringBuilder().append(loggerConfig.tagPrefix).append(logEntry.tag).toString(), "init");
                }
            } else if (next instanceof Timestamps) {
                // Timestamps outputs print without any level check.
                System.out.println(LogFormatter.newBuilder((Timestamps) next).append(' ').append(logEntry.tag).append(" init").toString());
            } else if (next instanceof NullLogItem) {
                ((NullLogItem) next).getClass();
                throw null;
            }
        }
        ConnectionStateHolder<AppStateService> serviceHolder = this.serviceHolder;
        // Each value of the holder's connection-state flow goes through ConnectedStateFlow and
        // then to RegisterProviderOnConnect, collected in this scope for as long as the scope
        // lives.
        StateFlow<ConnectionState> stateFlow = serviceHolder.getConnectionState();
        ConnectedStateFlow connectedFlow = new ConnectedStateFlow(stateFlow);
        RegisterProviderOnConnect onStateChange = new RegisterProviderOnConnect(serviceHolder, this);
        FlowKt.launchIn(FlowKt.onEach(connectedFlow, onStateChange), this.scope);
        // Called after the collector is launched, so the collector is already in place when the
        // connection state starts changing.
        this.serviceHolder.connect();
    }

    /**
     * Logs the new provider at debug (priority 2) and then stores it; a later call replaces the
     * earlier provider, and null clears it. Example: a sink with minimum priority 3 and forceLog
     * off skips Log.d, since 2 >= 3 fails, yet Timestamps outputs still print.
     */
    @Override
    public void setProvider(AppStateSource appStateProvider) {
        boolean loggable;
        LogEntry logEntry = this.logger;
        for (LogOutput logEntry2 : logEntry.outputs) {
            if (logEntry2 instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) logEntry2;
                if (loggerConfig.forceLog) {
                    loggable = true;
                } else {
                    if (2 >= loggerConfig.minLevel.invoke().priority) {
                        loggable = true;
                    } else {
                        loggable = false;
                    }
                }
                if (loggable) {
                    // The provider is logged through its toString.
                    Log.d(AnalyticsUtils.concat(loggerConfig.tagPrefix, logEntry.tag), "setProvider: " + appStateProvider);
                }
            } else if (logEntry2 instanceof Timestamps) {
                StringBuilder builder = LogFormatter.newBuilder((Timestamps) logEntry2);
                builder.append(' ').append(logEntry.tag).append(' ').append("setProvider: ").append(appStateProvider);
                System.out.println(builder.toString());
            } else if (logEntry2 instanceof NullLogItem) {
                ((NullLogItem) logEntry2).getClass();
                throw null;
            }
        }
        // Stored after logging, so remote getAppState calls that read the reference afterwards use
        // this provider.
        this.currentProvider.set(appStateProvider);
    }
}
