/*
 * Carries one binder call, addOrPromoteApp, that hands the recent-apps service a RecentAppDto. A
 * client wraps the service's IBinder in Proxy. Proxy writes the interface token, a presence flag
 * and the DTO's fields, then waits for the reply. In the service process Stub.onTransact checks
 * the token, reads the flag and the DTO back and calls the subclass's addOrPromoteApp. Both sides
 * depend on RecentAppDto writing and reading its fields in the same order.
 */
package ru.evlatix.services.recent.apps.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ru.evlatix.services.recent.apps.aidl.entities.RecentAppDto;

/**
 * The launcher's recent-apps service: adds an app tile, or moves it to the front (11).
 */
public interface IRecentAppsService extends IInterface {
    String DESCRIPTOR = "ru.evlatix.services.recent.apps.aidl.IRecentAppsService";

    void addOrPromoteApp(RecentAppDto app) throws RemoteException;

    abstract class Stub extends Binder implements IRecentAppsService {
        public static final int VERSION = 1;
        static final int TRANSACTION_addOrPromoteApp = FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a queryLocalInterface call in the same
            // process finds it.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's interface query with the descriptor, before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_addOrPromoteApp) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException unless the caller wrote this DESCRIPTOR first, as the proxy
            // does.
            data.enforceInterface(DESCRIPTOR);
            // Flag 0 means the caller passed null; the DTO is read only after flag 1.
            addOrPromoteApp(data.readInt() != 0 ? RecentAppDto.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IRecentAppsService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addOrPromoteApp(RecentAppDto app) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (app != null) {
                        data.writeInt(1);
                        app.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous: it returns after the service has run and
                    // replied.
                    remote.transact(TRANSACTION_addOrPromoteApp, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
