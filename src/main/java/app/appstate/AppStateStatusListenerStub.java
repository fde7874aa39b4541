/*
 * Server side of the status listener. When the service calls code 11, it logs
 * "onAppStateConnected()" through the manager's logger and pushes READY into the callback-flow
 * producer that feeds the manager's status StateFlow. Call codes have their token checked,
 * INTERFACE_TRANSACTION gets the descriptor, and other codes go to Binder. It only works when this
 * object is a StatusListener, which carries the manager and the producer.
 */
package app.appstate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import analytics.AnalyticsUtils;
import format.LogFormatter;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import app.appstate.AppStateStatusFlow.StatusListener;
import app.state.ReadyState;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

public abstract class AppStateStatusListenerStub extends Binder implements IInterface {
    public AppStateStatusListenerStub() {
        attachInterface(this, "ru.evlatix.services.appstate.IAppStateStatusListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean loggable;
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            // Throws SecurityException when a call's interface token does not match this
            // listener's descriptor.
            data.enforceInterface("ru.evlatix.services.appstate.IAppStateStatusListener");
        }
        if (code != IBinder.INTERFACE_TRANSACTION) {
            if (code != 11) {
                return super.onTransact(code, data, reply, flags);
            }
            // Any subclass other than StatusListener fails this cast on code 11.
            StatusListener listener = (StatusListener) this;
            LogEntry logEntry = listener.manager.logger;
            // Same per-output logging at debug (priority 2) as the manager uses; Timestamps
            // outputs print without a level check.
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
                        AnalyticsUtils.logDebug(new StringBuilder(), loggerConfig.tagPrefix, logEntry.tag, "onAppStateConnected()");
                    }
                } else if (logEntry2 instanceof Timestamps) {
                    System.out.println(LogFormatter.newBuilder((Timestamps) logEntry2).append(' ').append(logEntry.tag).append(" onAppStateConnected()").toString());
                } else if (logEntry2 instanceof NullLogItem) {
                    ((NullLogItem) logEntry2).getClass();
                    throw null;
                }
            }
            ProducerScope producer = listener.producer;
            // Skips sending once the flow has closed; trySendBlocking never suspends on the binder
            // thread (trySend itself is name-mangled for Java).
            if (!producer.isClosedForSend()) {
                // Repeated connected calls send READY again, but the StateFlow keeps only distinct
                // values, so status stays READY; the send result is not checked.
                ChannelsKt.trySendBlocking(producer, ReadyState.READY);
            }
            return true;
        }
        // Reply to the framework's descriptor query.
        reply.writeString("ru.evlatix.services.appstate.IAppStateStatusListener");
        return true;
    }
}
