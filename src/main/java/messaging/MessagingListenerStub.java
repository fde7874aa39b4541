/*
 * Receives incoming binder calls for the messaging listener interface, checks the interface token,
 * reads string arguments by transaction code and dispatches them to three handlers. Each handler
 * first writes a log line to every output of the client's logger and then notifies the client's
 * response callbacks: messages become payloads, errors become IOExceptions, and navigation
 * commands complete each callback. The stub must also be a MessagingImplHelper, whose impl field
 * supplies the client, its logger and its listeners. Any exception raised during dispatch is
 * rethrown unchanged.
 */
package messaging;

import analytics.AnalyticsUtils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import app.messaging.MessagingClientImpl;
import app.messaging.MessageId;
import app.messaging.MessagingClient;
import app.messaging.MessagingImplHelper;
import app.messaging.Payload;

import format.LogFormatter;

import java.io.IOException;

import app.logging2.Timestamps;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;

/**
 * Binder stub of the messaging listener: logs each callback and forwards it to the client's listeners.
 */
public abstract class MessagingListenerStub extends Binder implements IInterface {

    public MessagingListenerStub() {
        super();
        // Attaching the descriptor lets a same-process caller get this object back from
        // queryLocalInterface, and it is the same string checked by enforceInterface below.
        this.attachInterface(this, "ru.evlatix.services.messaging.IMessagingListener");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) {
        try {
            // Only codes in the user call range, 1 through 0xffffff, carry an interface token;
            // INTERFACE_TRANSACTION lies outside that range and so skips the check.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface("ru.evlatix.services.messaging.IMessagingListener");
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("ru.evlatix.services.messaging.IMessagingListener");
                    return true;
                case 31: {
                    // The string is read and discarded; the navigation handler takes no arguments.
                    data.readString();
                    onNavigationCommand();
                    return true;
                }
                case 21: {
                    // Java evaluates arguments left to right, so the first string read is the
                    // message id and the second the error text, matching the sender's write order.
                    onError(data.readString(), data.readString());
                    return true;
                }
                case 11: {
                    onMessage(data.readString(), data.readString());
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling, which reports them
                    // as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unwrapped; the throw keyword only satisfies
            // the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    private void onError(final String messageId, final String error) {
        // The cast requires the concrete listener to be a MessagingImplHelper; any other subclass
        // fails here with ClassCastException.
        final MessagingClientImpl client = ((MessagingImplHelper) this).impl;
        final LogEntry logger = client.logger;
        for (LogOutput sink : logger.outputs) {
            final String name = logger.tag;
            if (sink instanceof LoggerConfig) {
                final LoggerConfig logcat = (LoggerConfig) sink;
                // A logcat sink is skipped unless it forces logging or its minimum level's
                // priority is at most 2; for example, a minimum priority of 4 without forceLog
                // drops this line.
                if (!logcat.forceLog && 2 < logcat.minLevel.invoke().priority) {
                    continue;
                }
                Log.d(AnalyticsUtils.concat(logcat.tagPrefix, name), "onError: " + messageId);
                continue;
            }
            // Timestamp sinks print to standard output: the sink's prefix builder followed by a
            // space, the logger tag and the message id.
            if (sink instanceof Timestamps) {
                final StringBuilder builder = LogFormatter.newBuilder((Timestamps) sink);
                final String line = LogFormatter.appendAndCopy(new StringBuilder().append(' ').append(name).append(' ').append("onError: "), messageId, builder);
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                throw null;
            }
        }
        // Listeners are told only when both strings arrived; the error text is wrapped in an
        // IOException for each listener, and a missing value is logged instead of delivered.
        if (messageId != null && error != null) {
            for (MessagingClient.ResponseCallback listener : client.listeners) {
                listener.onError(new MessageId(messageId), new IOException(error));
            }
        } else {
            final LogEntry nullLogger = client.logger;
            for (LogOutput sink : nullLogger.outputs) {
                final String name = nullLogger.tag;
                if (sink instanceof LoggerConfig) {
                    final LoggerConfig logcat = (LoggerConfig) sink;
                    // The missing-value line uses a threshold of 5, so it still reaches logcat
                    // sinks whose minimum priority is 3 or 4, where the debug line above is
                    // dropped.
                    if (!logcat.forceLog && 5 < logcat.minLevel.invoke().priority) {
                        continue;
                    }
                    Log.e(AnalyticsUtils.concat(logcat.tagPrefix, name),
                            "null value onError messageId=" + messageId + " error=" + error);
                    continue;
                }
                if (sink instanceof Timestamps) {
                    final StringBuilder builder = LogFormatter.newBuilder((Timestamps) sink);
                    final String line = builder.append(new StringBuilder().append(' ').append(name).append(' ').append(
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
        // Same log-then-dispatch shape as onError, with the text delivered as a Payload through
        // onResponse.
        final MessagingClientImpl client = ((MessagingImplHelper) this).impl;
        final LogEntry logger = client.logger;
        for (LogOutput sink : logger.outputs) {
            final String name = logger.tag;
            if (sink instanceof LoggerConfig) {
                final LoggerConfig logcat = (LoggerConfig) sink;
                if (!logcat.forceLog && 2 < logcat.minLevel.invoke().priority) {
                    continue;
                }
                Log.d(AnalyticsUtils.concat(logcat.tagPrefix, name), "onMessage: " + messageId);
                continue;
            }
            if (sink instanceof Timestamps) {
                final StringBuilder builder = LogFormatter.newBuilder((Timestamps) sink);
                final String line = LogFormatter.appendAndCopy(new StringBuilder().append(' ').append(name).append(' ').append("onMessage: "), messageId, builder);
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                throw null;
            }
        }
        // Both id and message must be non-null before a MessageId and Payload are built; otherwise
        // nothing reaches the listeners.
        if (messageId != null && message != null) {
            for (MessagingClient.ResponseCallback listener : client.listeners) {
                listener.onResponse(new MessageId(messageId), new Payload(message));
            }
        } else {
            final LogEntry nullLogger = client.logger;
            for (LogOutput sink : nullLogger.outputs) {
                final String name = nullLogger.tag;
                if (sink instanceof LoggerConfig) {
                    final LoggerConfig logcat = (LoggerConfig) sink;
                    if (!logcat.forceLog && 5 < logcat.minLevel.invoke().priority) {
                        continue;
                    }
                    Log.e(AnalyticsUtils.concat(logcat.tagPrefix, name),
                            "null value onMessage messageId=" + messageId + " payload=" + message);
                    continue;
                }
                if (sink instanceof Timestamps) {
                    final StringBuilder builder = LogFormatter.newBuilder((Timestamps) sink);
                    final String line = builder.append(new StringBuilder().append(' ').append(name).append(' ').append(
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
        final MessagingClientImpl client = ((MessagingImplHelper) this).impl;
        final LogEntry logger = client.logger;
        for (LogOutput sink : logger.outputs) {
            final String name = logger.tag;
            if (sink instanceof LoggerConfig) {
                final LoggerConfig logcat = (LoggerConfig) sink;
                if (!logcat.forceLog && 2 < logcat.minLevel.invoke().priority) {
                    continue;
                }
                // Logcat output goes through the analytics helper with the sink's tag prefix and
                // the logger tag.
                AnalyticsUtils.logDebug(new StringBuilder(), logcat.tagPrefix, name, "onNavigationCommand");
                continue;
            }
            if (sink instanceof Timestamps) {
                final String line = LogFormatter.newBuilder((Timestamps) sink).append(' ').append(name).append(" onNavigationCommand").toString();
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                throw null;
            }
        }
        // No argument checks are needed here, so every registered listener receives onComplete.
        for (MessagingClient.ResponseCallback listener : client.listeners) {
            listener.onComplete();
        }
    }

    // rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable is thrown as is; at the
        // call site T is inferred as RuntimeException, so no throws clause is needed.
        throw (T) thrown;
    }
}
