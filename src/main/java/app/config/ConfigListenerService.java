/*
 * Client side of a binder interface for registering and unregistering ConfigSource listeners with
 * a remote config service. Proxy writes each call into a pooled Parcel: the interface token first,
 * then the listener's binder. It sends the call on the remote binder, waits for the reply and
 * rethrows any exception the remote side reported.
 */
package app.config;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import config.ConfigSource;

public interface ConfigListenerService extends IInterface {

    void registerListener(ConfigSource listener);

    void unregisterListener(ConfigSource listener);

    public abstract class Stub extends Binder implements ConfigListenerService {

        public static final class Proxy implements ConfigListenerService {

            /**
             * Remote service binder; every call transacts on it and asBinder returns it.
             */
            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final void registerListener(ConfigSource listener) {
                try {
                    // Both parcels come from the Parcel pool and are recycled in finally, even
                    // when transact or readException throws.
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(
                                "ru.evlatix.services.appconfig.IConfigListenerService");
                        // writeStrongInterface passes the listener's binder so the remote side can
                        // call back into it.
                        parcel.writeStrongInterface(listener);
                        // Code 21 selects registration on the remote side. Flag 0 makes the call
                        // synchronous, so it waits for the reply parcel.
                        this.remote.transact(21, parcel, parcel2, 0);
                        // readException turns an exception the remote side wrote into the reply
                        // into a local throw.
                        parcel2.readException();
                    } finally {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable th) {
                    // Any Throwable, including a checked RemoteException, propagates unchanged
                    // without being declared.
                    throw rethrowUnchecked(th);
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void unregisterListener(ConfigSource listener) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(
                                "ru.evlatix.services.appconfig.IConfigListenerService");
                        parcel.writeStrongInterface(listener);
                        // Same sequence as registerListener, but the call uses code 11.
                        this.remote.transact(11, parcel, parcel2, 0);
                        parcel2.readException();
                    } finally {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable th) {
                    throw rethrowUnchecked(th);
                }
            }

            /** Rethrows a checked exception without declaring it. */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The return type exists only so callers can write throw; the method always throws
                // and never returns.
                throw (T) thrown;
            }
        }

        /**
         * Always 0: it is set once in the static block and not changed here.
         */
        public final static int defaultCode;

        static {
            defaultCode = 0;
        }
    }
}
