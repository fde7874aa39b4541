/*
 * Binder receiving side of a token listener. Incoming transactions are checked against the
 * descriptor. The token call logs a hash of the token through the manager's logger, then hands the
 * token to the callback's tokenReceiver, and only the hash reaches the log. Subclasses must be
 * EsaTokenCallback, since the handler casts this to it.
 */
package app.messaging2;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;

import format.LogFormatter;

import analytics.AnalyticsUtils;

public abstract class EsaTokenListenerStub extends android.os.Binder implements android.os.IInterface {
    public static final java.lang.String DESCRIPTOR = "ru.evlatix.services.local.messaging.IEsaTokenListener";
    static final int TRANSACTION_onToken = 11;

    public EsaTokenListenerStub() {
        attachInterface(this, "ru.evlatix.services.local.messaging.IEsaTokenListener");
    }


    @Override // android.os.IInterface
    public final android.os.IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes in the user range must carry the interface token, or enforceInterface throws
        // SecurityException; INTERFACE_TRANSACTION lies outside that range and just answers with
        // the descriptor.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case TRANSACTION_onToken: {
                String token = data.readString();
                EsaTokenCallback callback = (EsaTokenCallback) this;
                LogEntry logger = callback.manager.logger;
                // Same routing as LogEntry.log at level priority 2, written inline.
                for (LogOutput output : logger.outputs) {
                    String tag = logger.tag;
                    if (output instanceof LoggerConfig) {
                        LoggerConfig config = (LoggerConfig) output;
                        // forceLog ignores the minimum level
                        if (config.forceLog || 2 >= config.minLevel.invoke().priority) {
                            Log.d(AnalyticsUtils.concat(config.tagPrefix, tag), "got esa token with hashCode: " + token.hashCode());
                        }
                        continue;
                    }
                    if (output instanceof Timestamps) {
                        StringBuilder builder = LogFormatter.newBuilder((Timestamps) output);
                        String line = builder.append(new StringBuilder().append(' ').append(tag).append(' ').append("got esa token with hashCode: ")
                                .append(token.hashCode()).toString()).toString();
                        System.out.println(line);
                        continue;
                    }
                    if (output instanceof NullLogItem) {
                        ((NullLogItem) output).getClass();
                        // throw null raises NullPointerException, matching what LogEntry.log does
                        // for this output.
                        throw null;
                    }
                }
                // Runs only after every output is done, so an output that throws keeps the token
                // from reaching the receiver.
                callback.tokenReceiver.invoke(token);
                return true;
            }
            default:
                // Unknown codes fall back to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
