/*
 * Queues analytics events as key and value pairs and hands them to a background flow, while
 * keeping the analytics service connection going. The constructor wires everything on the given
 * scope: MetricsSenderJob drains a buffered channel in order, and ConnectionStateCollector
 * collects the service holder's connection state, starting from DISCONNECTED, and asks for a
 * connect. send logs the call through the logger's outputs and only then puts the pair on the
 * channel. The channel is the only state that callers and the sending flow share.
 */
package analytics;

import android.app.Application;
import android.content.Context;

import app.binder.ConnectionStateHolder;

import app.binder.ConnectionState;
import app.binder.ConnectionStates;

import app.analytics.ipc.AnalyticsService;


import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;

import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;

public final class AnalyticsImpl implements AnalyticsSender {

    public final Channel eventChannel;
    public final CoroutineScope scope;

    public final LogEntry logger;
    public final Context context;
    public final ConnectionStateHolder<AnalyticsService> serviceProvider;

    public AnalyticsImpl(Application app, CoroutineScope scope, ConnectionStateHolder serviceProvider) {
        this.context = app;
        this.scope = scope;
        this.serviceProvider = serviceProvider;

        this.logger = LogEntry.LogEntryFactory.create("AnalyticsImpl");
        // Uses the default buffer size; once the buffer is full, suspending senders wait rather
        // than dropping events.
        this.eventChannel = ChannelKt.Channel(Channel.BUFFERED, BufferOverflow.SUSPEND, null);

        // consumeAsFlow lets the channel be collected only once, so this flow is its single
        // reader, and it stops when the scope is cancelled.
        FlowKt.launchIn(FlowKt.onEach(
                FlowKt.consumeAsFlow(this.eventChannel),
                new MetricsSenderJob(this, null)
        ), scope);

        ConnectionStates.collectConnectionState(scope, serviceProvider, ConnectionState.DISCONNECTED, new ConnectionStateCollector(this, null));
    }

    @Override
    public final void send(String key, String value) {
        LogEntry logger = this.logger;
        // Logs the call to every sink; a NullLogItem sink makes send throw before the event is
        // queued.
        for (LogOutput logEntry2 : logger.outputs) {
            if (logEntry2 instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) logEntry2;
                if (loggerConfig.forceLog) {
                    StringBuilder sb = new StringBuilder();
                    AnalyticsUtils.logDebug(sb, loggerConfig.tagPrefix, logger.tag, "send()");
                } else if (2 >= loggerConfig.minLevel.invoke().priority) {
                    StringBuilder sb2 = new StringBuilder();
                    AnalyticsUtils.logDebug(sb2, loggerConfig.tagPrefix, logger.tag, "send()");
                }
            } else if (logEntry2 instanceof Timestamps) {
                // This output prints a timestamped line to standard output: the current time, the
                // tag, then send().
                String line = Timestamps.now() + " " + logger.tag + " send()";
                System.out.println(line);
            } else if (logEntry2 instanceof NullLogItem) {
                ((NullLogItem) logEntry2).getClass();
                throw null;
            }
        }
        MetricsSenderJobKt.queueEvent(this.eventChannel, new Pair<>(key, value));
    }
}
