/*
 * Binder interface with both ends in one place: Stub decodes incoming transactions and calls the
 * four abstract methods, while Proxy encodes the same calls for a remote binder. Every call
 * carries the interface token and one listener binder, and the reply carries only the exception
 * status. The transaction codes are the contract, so both sides must use identical numbers.
 */
package ru.evlatix.services.gesture;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The TV's camera-gesture service: registers the app's gesture listener
 * ("ru.evlatix.services.gesture.IGestureListener", 111/121) and gestures-state listener
 * ("ru.evlatix.services.gesture.IGesturesStateListener", 131/141).
 */
public interface IGestureListenerService extends IInterface {
    String DESCRIPTOR = "ru.evlatix.services.gesture.IGestureListenerService";

    void registerGestureListener(IInterface listener) throws RemoteException;

    void unregisterGestureListener(IInterface listener) throws RemoteException;

    void registerStateListener(IInterface listener) throws RemoteException;

    void unregisterStateListener(IInterface listener) throws RemoteException;

    abstract class Stub extends Binder implements IGestureListenerService {
        /** The interface version. */
        public static final int VERSION = 1;

        /**
         * FIRST_CALL_TRANSACTION is 1, so the four codes are 111, 121, 131 and 141.
         */
        static final int TRANSACTION_registerGestureListener = FIRST_CALL_TRANSACTION + 110;
        static final int TRANSACTION_unregisterGestureListener = FIRST_CALL_TRANSACTION + 120;
        static final int TRANSACTION_registerStateListener = FIRST_CALL_TRANSACTION + 130;
        static final int TRANSACTION_unregisterStateListener = FIRST_CALL_TRANSACTION + 140;

        public Stub() {
            // attachInterface ties this object and DESCRIPTOR to the binder, so
            // queryLocalInterface(DESCRIPTOR) on it returns this object within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A listener that arrives as a binder: its calls go through that binder. */
        private static IInterface listener(final IBinder binder) {
            // A null binder stays null. Each transaction makes a new wrapper, so a register and
            // its matching unregister receive different objects; only their asBinder() values
            // relate them.
            return binder == null ? null : () -> binder;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the platform's query for the descriptor, and it is answered
            // before the switch with no token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerGestureListener:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so a mismatched interface is rejected before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    registerGestureListener(listener(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterGestureListener:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterGestureListener(listener(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerStateListener:
                    data.enforceInterface(DESCRIPTOR);
                    registerStateListener(listener(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterStateListener:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterStateListener(listener(data.readStrongBinder()));
                    break;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the platform's own
                    // codes and returns false otherwise; no exception status is written for them.
                    return super.onTransact(code, data, reply, flags);
            }
            // The success reply is an empty exception header, which readException in Proxy.call
            // reads back.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IGestureListenerService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerGestureListener(IInterface listener) throws RemoteException {
                call(TRANSACTION_registerGestureListener, listener);
            }

            @Override
            public void unregisterGestureListener(IInterface listener) throws RemoteException {
                call(TRANSACTION_unregisterGestureListener, listener);
            }

            @Override
            public void registerStateListener(IInterface listener) throws RemoteException {
                call(TRANSACTION_registerStateListener, listener);
            }

            @Override
            public void unregisterStateListener(IInterface listener) throws RemoteException {
                call(TRANSACTION_unregisterStateListener, listener);
            }

            /**
             * Obtains pooled parcels, writes the token and then the listener, and makes a
             * synchronous call (flags 0) that blocks until the reply arrives. readException
             * rethrows any exception the remote side reported, and the finally block returns both
             * parcels to the pool even when transact throws.
             */
            private void call(int code, IInterface listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongInterface writes listener.asBinder(), or a null binder when
                    // listener is null.
                    data.writeStrongInterface(listener);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
