/*
 * Carries the v2 settings service calls through which the app registers and unregisters an
 * IUserSettingsListener. Proxy writes the interface token and the listener's binder, then waits
 * for the reply. Stub.onTransact checks the token, turns the binder back into a listener with
 * IUserSettingsListener.Stub.asInterface and calls the subclass. The listener passes as a live
 * binder, so the service can later call it back across processes.
 */
package ru.evlatix.services.user.settings.aidl.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * v2 settings service: registers and unregisters settings listeners (codes as in v1: 11, 21).
 */
public interface IUserSettingsService extends IInterface {
    String DESCRIPTOR = "ru.evlatix.services.user.settings.aidl.v2.IUserSettingsService";

    void addListener(IUserSettingsListener listener);

    void removeListener(IUserSettingsListener listener);

    abstract class Stub extends Binder implements IUserSettingsService {
        static final int TRANSACTION_addListener = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_removeListener = FIRST_CALL_TRANSACTION + 20;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the service runs in this process and a Proxy otherwise; a
         * null binder gives null.
         */
        public static IUserSettingsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUserSettingsService) {
                return (IUserSettingsService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_addListener:
                    data.enforceInterface(DESCRIPTOR);
                    // A caller that wrote a null listener reaches addListener with null, because
                    // asInterface maps a null binder to null.
                    addListener(IUserSettingsListener.Stub.asInterface(data.readStrongBinder()));
                    // Reports success, so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeListener:
                    data.enforceInterface(DESCRIPTOR);
                    removeListener(IUserSettingsListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IUserSettingsService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addListener(IUserSettingsListener listener) {
                call(TRANSACTION_addListener, listener);
            }

            @Override
            public void removeListener(IUserSettingsListener listener) {
                call(TRANSACTION_removeListener, listener);
            }

            /** A RemoteException is rethrown undeclared, as by the v1 proxy. */
            private void call(int code, IUserSettingsListener listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the listener's binder, or a null binder when the listener is null.
                    data.writeStrongInterface(listener);
                    remote.transact(code, data, reply, 0);
                    // Rethrows any exception the service sent back in the reply.
                    reply.readException();
                } catch (RemoteException e) {
                    // rethrow always throws, so this throw only satisfies the compiler.
                    throw Proxy.<RuntimeException>rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
