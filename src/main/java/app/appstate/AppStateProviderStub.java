/*
 * Answers remote provider calls with the app-state string of the manager's current provider.
 * onTransact checks the interface token on call transactions and returns the descriptor for
 * INTERFACE_TRANSACTION. It handles code 11 by logging, reading the current provider once, and
 * replying with a no-exception header followed by the string, or null when no provider is set. All
 * other codes go to Binder's own handling.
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

public abstract class AppStateProviderStub extends Binder implements IInterface {
    public AppStateProviderStub() {
        // Registering the descriptor lets queryLocalInterface in the same process return this
        // object instead of a proxy.
        attachInterface(this, "ru.evlatix.services.appstate.IAppStateProvider");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String appState;
        boolean loggable;
        // Only call codes carry a token; enforceInterface throws SecurityException when the
        // caller's token does not match this descriptor.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("ru.evlatix.services.appstate.IAppStateProvider");
        }
        if (code != IBinder.INTERFACE_TRANSACTION) {
            if (code != 11) {
                return super.onTransact(code, data, reply, flags);
            }
            // Code 11 only works on an AppStateProviderBinder; any other subclass fails this cast
            // with ClassCastException.
            AppStateManagerImpl appStateManagerImpl = ((AppStateProviderBinder) this).manager;
            LogEntry logEntry = appStateManagerImpl.logger;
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
                        AnalyticsUtils.logDebug(new StringBuilder(), loggerConfig.tagPrefix, logEntry.tag, "getAppState()");
                    }
                } else if (logEntry2 instanceof Timestamps) {
                    System.out.println(LogFormatter.newBuilder((Timestamps) logEntry2).append(' ').append(logEntry.tag).append(" getAppState()").toString());
                } else if (logEntry2 instanceof NullLogItem) {
                    ((NullLogItem) logEntry2).getClass();
                    throw null;
                }
            }
            // Read once into a local, so a concurrent setProvider cannot swap the provider between
            // the null check and the call.
            AppStateSource appStateSource = appStateManagerImpl.currentProvider.get();
            if (appStateSource != null) {
                appState = appStateSource.getAppState();
            } else {
                appState = null;
            }
            // The header goes first because the caller reads the exception status before the
            // string.
            reply.writeNoException();
            reply.writeString(appState);
            return true;
        }
        // Reply to the framework's descriptor query.
        reply.writeString("ru.evlatix.services.appstate.IAppStateProvider");
        return true;
    }
}
