package messaging;

import analytics.AnalyticsUtils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import androidx.appcompat.app.o_2;
import androidx.appcompat.widget.u0_2;

import app.messaging.BinderService;
import app.messaging.MessageId;
import app.messaging.MessagingClient;
import app.messaging.MessagingImplHelper;
import app.messaging.Payload;

import format.LogFormatter;

import java.io.IOException;

import logging.ConsoleSink;
import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import logging.LogcatSink;
import app.logging2.NullLogItem;

/**
 * Binder stub of the messaging listener: logs each callback and forwards it to the client's listeners.
 */
public abstract class MessagingListenerStub extends Binder implements IInterface {

    /**
     * attachInterface makes queryLocalInterface return this object for the descriptor, so
     * in-process callers skip parceling.
     */
    public MessagingListenerStub() {
        super();
        this.attachInterface(this, "ru.evlatix.services.messaging.IMessagingListener");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) {
        try {
            // Only user transaction codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION lie above this range and skip the check.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface("ru.evlatix.services.messaging.IMessagingListener");
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers descriptor queries so the remote side can confirm which interface
                    // this binder implements.
                    reply.writeString("ru.evlatix.services.messaging.IMessagingListener");
                    return true;
                case 31: {
                    // The argument is read to consume it, then discarded.
                    data.readString();
                    onNavigationCommand();
                    return true;
                }
                case 21: {
                    // Java evaluates arguments left to right, so the first string read is the
                    // message id and the second is the error text. This must match the writer's
                    // order.
                    onError(data.readString(), data.readString());
                    return true;
                }
                case 11: {
                    // Same read order: message id first, then the message.
                    onMessage(data.readString(), data.readString());
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, so a checked exception is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    private void onError(final String messageId, final String error) {
        // This stub must be a MessagingImplHelper; any other subclass fails here with
        // ClassCastException.
        final MessagingClient client = ((MessagingImplHelper) this).client;
        final LogEntry logger = client.logger;
        for (LogEntry2 sink : logger.sinks) {
            final String name = logger.name;
            if (sink instanceof LogcatSink) {
                final LogcatSink logcat = (LogcatSink) sink;
                // Debug lines are skipped when the sink's minimum level is above 2, unless the
                // sink logs everything.
                if (!logcat.logAll && 2 < logcat.config.settings().minLevel) {
                    continue;
                }
                Log.d(AnalyticsUtils.tag(logcat.tagPrefix, name), "onError: " + messageId);
                continue;
            }
            if (sink instanceof ConsoleSink) {
                final StringBuilder builder = LogFormatter.startLine((ConsoleSink) sink);
                final String line = LogFormatter.finishLine(u0_2.g(builder, ' ', name, ' ', "onError: "), messageId, builder);
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                // throw null raises NullPointerException, so reaching such a sink ends the
                // callback before any listener runs.
                throw null;
            }
        }
        // Listeners are called only when both strings are present. Otherwise the nulls are logged
        // at error level and no listener hears of it.
        if (messageId != null && error != null) {
            for (BinderService.Listener listener : client.listeners) {
                // Each listener gets its own MessageId and IOException instances.
                listener.onError(new MessageId(messageId), new IOException(error));
            }
        } else {
            final LogEntry nullLogger = client.logger;
            for (LogEntry2 sink : nullLogger.sinks) {
                final String name = nullLogger.name;
                if (sink instanceof LogcatSink) {
                    final LogcatSink logcat = (LogcatSink) sink;
                    // Error lines use threshold 5 instead of 2, so they survive stricter sink
                    // settings.
                    if (!logcat.logAll && 5 < logcat.config.settings().minLevel) {
                        continue;
                    }
                    Log.e(AnalyticsUtils.tag(logcat.tagPrefix, name),
                            "null value onError messageId=" + messageId + " error=" + error);
                    continue;
                }
                if (sink instanceof ConsoleSink) {
                    final StringBuilder builder = LogFormatter.startLine((ConsoleSink) sink);
                    final String line = builder.append(u0_2.g(builder, ' ', name, ' ',
                            "null value onError messageId=").append(messageId).append(" error=").append(error)
                            .toString()).toString();
                    System.out.println(line);
                    continue;
                }
                if (sink instanceof NullLogItem) {
                    throw null;
                }
            }
        }
    }

    private void onMessage(final String messageId, final String message) {
        final MessagingClient client = ((MessagingImplHelper) this).client;
        final LogEntry logger = client.logger;
        for (LogEntry2 sink : logger.sinks) {
            final String name = logger.name;
            if (sink instanceof LogcatSink) {
                final LogcatSink logcat = (LogcatSink) sink;
                if (!logcat.logAll && 2 < logcat.config.settings().minLevel) {
                    continue;
                }
                Log.d(AnalyticsUtils.tag(logcat.tagPrefix, name), "onMessage: " + messageId);
                continue;
            }
            if (sink instanceof ConsoleSink) {
                final StringBuilder builder = LogFormatter.startLine((ConsoleSink) sink);
                final String line = LogFormatter.finishLine(u0_2.g(builder, ' ', name, ' ', "onMessage: "), messageId, builder);
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                throw null;
            }
        }
        // Same rule as onError: with either string null, nothing reaches the listeners.
        if (messageId != null && message != null) {
            for (BinderService.Listener listener : client.listeners) {
                listener.onMessage(new MessageId(messageId), new Payload(message));
            }
        } else {
            final LogEntry nullLogger = client.logger;
            for (LogEntry2 sink : nullLogger.sinks) {
                final String name = nullLogger.name;
                if (sink instanceof LogcatSink) {
                    final LogcatSink logcat = (LogcatSink) sink;
                    if (!logcat.logAll && 5 < logcat.config.settings().minLevel) {
                        continue;
                    }
                    Log.e(AnalyticsUtils.tag(logcat.tagPrefix, name),
                            "null value onMessage messageId=" + messageId + " payload=" + message);
                    continue;
                }
                if (sink instanceof ConsoleSink) {
                    final StringBuilder builder = LogFormatter.startLine((ConsoleSink) sink);
                    final String line = builder.append(u0_2.g(builder, ' ', name, ' ',
                            "null value onMessage messageId=").append(messageId).append(" payload=").append(message)
                            .toString()).toString();
                    System.out.println(line);
                    continue;
                }
                if (sink instanceof NullLogItem) {
                    throw null;
                }
            }
        }
    }

    private void onNavigationCommand() {
        final MessagingClient client = ((MessagingImplHelper) this).client;
        final LogEntry logger = client.logger;
        for (LogEntry2 sink : logger.sinks) {
            final String name = logger.name;
            if (sink instanceof LogcatSink) {
                final LogcatSink logcat = (LogcatSink) sink;
                if (!logcat.logAll && 2 < logcat.config.settings().minLevel) {
                    continue;
                }
                AnalyticsUtils.logDebug(new StringBuilder(), logcat.tagPrefix, name, "onNavigationCommand");
                continue;
            }
            if (sink instanceof ConsoleSink) {
                final String line = o_2.c(LogFormatter.startLine((ConsoleSink) sink), ' ', name, " onNavigationCommand");
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                throw null;
            }
        }
        // There are no arguments to check, so listeners are always called once logging completes.
        for (BinderService.Listener listener : client.listeners) {
            listener.onNavigationCommand();
        }
    }

    // rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
