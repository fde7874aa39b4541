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

/**
 * Binder server for IAppStateProvider; it answers code 11 with the current app state string.
 */
public abstract class AppStateProviderStub extends Binder implements IInterface {
    public AppStateProviderStub() {
        attachInterface(this, "ru.evlatix.services.appstate.IAppStateProvider");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String appState;
        boolean z3;
        // Only user transaction codes (1..0xFFFFFF) carry the interface token, so only those are
        // checked.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("ru.evlatix.services.appstate.IAppStateProvider");
        }
        // 1598968902 is the Binder interface-descriptor query; it is answered by writing the
        // descriptor.
        if (i != 1598968902) {
            if (i != 11) {
                // Codes other than 11 fall through to the default Binder handling.
                return super.onTransact(i, parcel, parcel2, i2);
            }
            // Assumes that every concrete subclass is an AppStateProviderBinder.
            AppStateManagerImpl appStateManagerImpl = ((AppStateProviderBinder) this).manager;
            LogEntry logEntry = appStateManagerImpl.logger;
            for (LogOutput logEntry2 : logEntry.outputs) {
                if (logEntry2 instanceof LoggerConfig) {
                    LoggerConfig loggerConfig = (LoggerConfig) logEntry2;
                    if (loggerConfig.forceLog) {
                        z3 = true;
                    } else {
                        if (2 >= loggerConfig.minLevel.invoke().priority) {
                            z3 = true;
                        } else {
                            z3 = false;
                        }
                    }
                    if (z3) {
                        AnalyticsUtils.logDebug(new StringBuilder(), loggerConfig.tagPrefix, logEntry.tag, "getAppState()");
                    }
                } else if (logEntry2 instanceof Timestamps) {
                    System.out.println(LogFormatter.newBuilder((Timestamps) logEntry2).append(' ').append(logEntry.tag).append(" getAppState()").toString());
                } else if (logEntry2 instanceof NullLogItem) {
                    ((NullLogItem) logEntry2).getClass();
                    throw null;
                }
            }
            AppStateSource appStateSource = appStateManagerImpl.currentProvider.get();
            // When no provider has been set, a null string is written and the caller must handle
            // it.
            if (appStateSource != null) {
                appState = appStateSource.getAppState();
            } else {
                appState = null;
            }
            // The exception header must come before the result, because the proxy reads it first.
            parcel2.writeNoException();
            parcel2.writeString(appState);
            return true;
        }
        parcel2.writeString("ru.evlatix.services.appstate.IAppStateProvider");
        return true;
    }
}
