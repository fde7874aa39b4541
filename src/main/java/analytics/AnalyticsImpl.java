package analytics;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.o_2;

import app.binder.ConnectionStateHolder;

import channels.MessageChannel;

import connection.ConnectionState;

import flows.ContextHelper;

import formatting.TimestampFormat;

import app.analytics.ipc.AnalyticsService;

import java.util.List;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.f0_2;

import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;

import app.logging.ChannelUtils;
import app.logging.CoroutineUtils;

/**
 * Queues events on a channel and forwards them to the bound analytics service from a coroutine on
 * the given scope.
 */
public final class AnalyticsImpl implements Analytics2 {

    public final MessageChannel eventChannel;
    public final CoroutineScope scope;

    public final LogEntry logState;
    public final Context context;
    public final ConnectionStateHolder<AnalyticsService> serviceProvider;

    public AnalyticsImpl(Application app, kotlinx.coroutines.internal.d_2 scope, ConnectionStateHolder serviceProvider) {
        this.context = app;
        this.scope = scope;
        this.serviceProvider = serviceProvider;

        List<? extends LogEntry2> defaultItems = LogEntry.defaultItems;
        this.logState = LogEntry.LogEntryFactory.create("AnalyticsImpl");
        // The channel is built before the sender job starts reading it in the constructor.
        this.eventChannel = ChannelUtils.createChannel(-2, null, 6);

        // The sender job lives as long as the scope; cancelling the scope stops event delivery.
        ContextHelper.launchIn(new f0_2(
                new MetricsSenderJob(this, null),
                new kotlinx.coroutines.flow.c<>(this.eventChannel, true)
        ), scope);

        // Collection starts from DISCONNECTED, so the first state seen triggers a connect attempt.
        CoroutineUtils.collectConnectionState(scope, serviceProvider, ConnectionState.DISCONNECTED, new ConnectionStateCollector(this, null));
    }

    @Override
    public final void send2(String str, String str2) {
        LogEntry state = this.logState;
        // Logs the call to every sink; a NullLogItem sink makes send2 throw before the event is
        // queued.
        for (LogEntry2 logEntry2 : state.items) {
            if (logEntry2 instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) logEntry2;
                if (loggerConfig.sendLocal) {
                    StringBuilder sb = new StringBuilder();
                    AnalyticsUtils.logDebug(sb, loggerConfig.tag, state.tag, "send()");
                } else if (2 >= loggerConfig.level.current().code) {
                    StringBuilder sb2 = new StringBuilder();
                    AnalyticsUtils.logDebug(sb2, loggerConfig.tag, state.tag, "send()");
                }
            } else if (logEntry2 instanceof Timestamps) {
                String line = o_2.c(TimestampFormat.format((Timestamps) logEntry2), ' ', state.tag, " send()");
                System.out.println((Object) line);
            } else if (logEntry2 instanceof NullLogItem) {
                ((NullLogItem) logEntry2).getClass();
                throw null;
            }
        }
        // trySend doesn't suspend; if the channel refuses the pair, the event is dropped without
        // an error.
        this.eventChannel.trySend(new Pair<>(str, str2));
    }
}
