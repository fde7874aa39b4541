/*
 * Declares the client side of a remote device-info service that listeners subscribe to and
 * unsubscribe from. The nested proxy wraps a remote IBinder. Each call writes the service's
 * interface token and the listener's binder into a pooled Parcel, runs a blocking transaction,
 * then reads back any exception the service recorded. Both Parcels are recycled whatever the
 * outcome.
 */
package deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import listeners.DeviceInfoListener;

public interface DeviceInfoService extends IInterface {
    public void subscribe(DeviceInfoListener callback);
    public void unsubscribe(DeviceInfoListener callback);

    public static abstract class DeviceInfoServiceStub extends Binder implements DeviceInfoService {

        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        /**
         * Holds only the remote binder, and each method call is one synchronous round trip, since
         * flags 0 means the caller waits for the reply.
         */
        public static final class DeviceInfoServiceProxy implements DeviceInfoService {
            public DeviceInfoServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            private static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION + 10;

            public final IBinder remote;

            @Override
            public final void subscribe(DeviceInfoListener callback) {
                try {
                    Parcel src = Parcel.obtain();
                    Parcel dst = Parcel.obtain();
                    try {
                        // The token must match the service's descriptor, or the service's
                        // enforceInterface rejects the call.
                        src.writeInterfaceToken("ru.evlatix.services.api.deviceinfo.IDeviceInfoService");
                        // Writes the callback's binder so the service can call the listener back
                        // through it.
                        src.writeStrongInterface(callback);
                        remote.transact(TRANSACTION_subscribe, src, dst, 0);
                        // readException rethrows an exception the service recorded in the reply,
                        // so remote failures surface in the caller.
                        dst.readException();
                    } finally {
                        dst.recycle();
                        src.recycle();
                    }
                } catch (Throwable throwable) {
                    // rethrow passes any Throwable on unchanged, including a checked
                    // RemoteException, without wrapping it.
                    throw rethrow(throwable);
                }
            }

            @Override
            public final void unsubscribe(DeviceInfoListener callback) {
                try {
                    Parcel src = Parcel.obtain();
                    Parcel dst = Parcel.obtain();
                    try {
                        src.writeInterfaceToken("ru.evlatix.services.api.deviceinfo.IDeviceInfoService");
                        src.writeStrongInterface(callback);
                        // Unsubscribe uses the next code, FIRST_CALL_TRANSACTION + 11.
                        remote.transact(TRANSACTION_subscribe + 1, src, dst, 0);
                        dst.readException();
                    } finally {
                        dst.recycle();
                        src.recycle();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
