/*
 * Carries two requests, listener registration and shade reset, across a binder boundary.
 * ShadeServiceProxy, on the calling side, writes the interface token and arguments into a parcel,
 * makes a blocking transact with code 111 or 121 and reads back any exception. ShadeServiceStub,
 * on the receiving side, checks the token, reads the arguments in the same order, calls the
 * abstract registerListener or resetShade and writes an empty success reply. A listener travels as
 * a binder. It is turned back into the local ShadeListener object when one exists in this process,
 * or else into a ShadeListenerProxy around the remote binder.
 */
package ru.evlatix.services.shade;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ShadeService extends IInterface {
    abstract class ShadeServiceStub extends Binder implements ShadeService {

        /**
         * Zero means a plain two-way call: transact waits for the stub to fill the reply, unlike
         * with IBinder.FLAG_ONEWAY.
         */
        public static final int NO_FLAGS = 0;

        public ShadeServiceStub() {
            attachInterface(this, "ru.evlatix.services.shade.IShadeService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.evlatix.services.shade.IShadeService");
            }

            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("ru.evlatix.services.shade.IShadeService");
                    return true;
                case 111: {
                    ShadeListener shadeListener = null;
                    // A null binder, as written for a null listener, leaves shadeListener null,
                    // and that null is passed on to registerListener.
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface iface = binder.queryLocalInterface("ru.evlatix.services.shade.IShadeListener");
                        if (iface != null && iface instanceof ShadeListener) {
                            shadeListener = ((ShadeListener) iface);
                        } else {
                            // A binder from another process has no local interface, so it is kept
                            // inside a proxy.
                            shadeListener = new ShadeListener.ShadeListenerStub.ShadeListenerProxy(binder);
                        }
                    }
                    // Read after the binder because the proxy's registerListener writes the two in
                    // that order; changing only one side misreads the parcel.
                    String packageName = data.readString();
                    registerListener(shadeListener, packageName);
                    reply.writeNoException();
                    return true;
                }

                case 121: {
                    // The string in the request is consumed but not passed on; the proxy's
                    // resetShade writes only the interface token.
                    data.readString();
                    resetShade();
                    reply.writeNoException();
                    return true;
                }

                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static final class ShadeServiceProxy implements ShadeService {
            public final IBinder remote;

            public ShadeServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void registerListener(ShadeListener callback, String packageName) {
                try {
                    Parcel data = Parcel.obtain();
                    try {
                        // The separate try blocks recycle data even when obtaining reply fails,
                        // and reply goes back to the pool before data.
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("ru.evlatix.services.shade.IShadeService");
                            data.writeStrongInterface(callback);
                            data.writeString(packageName);

                            remote.transact(111, data, reply, NO_FLAGS);
                            // Rethrows an exception the stub recorded in the reply; after
                            // writeNoException it returns normally.
                            reply.readException();
                        } finally {
                            reply.recycle();
                        }
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable t) {
                    // transact can throw the checked RemoteException, which this method does not
                    // declare; rethrow passes it on unchanged, and the throw keyword tells the
                    // compiler this path ends.
                    throw rethrow(t);
                }
            }

            @Override
            public final void resetShade() {
                try {
                    Parcel data = Parcel.obtain();
                    try {
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("ru.evlatix.services.shade.IShadeService");

                            remote.transact(121, data, reply, NO_FLAGS);
                            reply.readException();
                        } finally {
                            reply.recycle();
                        }
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }


    void registerListener(ShadeListener listener, String packageName);

    void resetShade();

}
