/*
 * Declares a two-call remote analytics interface and a client proxy that sends each call over a
 * Binder. Each proxy method obtains a request parcel and a reply parcel and writes the interface
 * token and the arguments in a fixed order. It then makes a blocking transaction and rethrows any
 * exception the remote side recorded in the reply. The argument order and the transaction codes
 * are the wire contract with the receiving side.
 */
package app.analytics.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface AnalyticsService extends IInterface {

    abstract class Stub extends Binder implements AnalyticsService {

        public static final class Proxy implements AnalyticsService {

            public final IBinder remote;

            public Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void reportEvent(final String eventName, final String payload, final Map<String, String> extras) {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.evlatix.services.analytics.IAnalyticsService");
                    data.writeString(eventName);
                    data.writeString(payload);

                    // A null map is sent as a count of -1, so the receiver can tell it apart from
                    // an empty map, which is sent as 0; otherwise the count is followed by string
                    // pairs, e.g. {screen=home} becomes 1, "screen", "home".
                    if (extras == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(extras.size());
                        extras.forEach(new ParcelStringWriter(data));
                    }
                    // Flag 0 makes the transaction synchronous, so the reply is filled before
                    // transact returns.
                    remote.transact(21, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setUserProperty(final String propertyName, final String propertyValue) {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.evlatix.services.analytics.IAnalyticsService");
                    data.writeString(propertyName);
                    data.writeString(propertyValue);
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows a checked exception unchanged without declaring it
            private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
                // The cast to T is erased and checks nothing, so the original RemoteException
                // propagates; the declared return value is never produced, which lets callers
                // write throw rethrow(e).
                throw (T) thrown;
            }
        }
    }

    void reportEvent(String eventName, String payload, Map<String, String> extras);

    void setUserProperty(String propertyName, String propertyValue);
}
