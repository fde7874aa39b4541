/*
 * Binder contract with three calls. create sends a NotificationDto and an optional PendingIntent
 * and gets a long back. closeNotification sends a uid string, and addListener sends a listener
 * binder one-way. Stub.onTransact checks the interface token for codes in the user call range,
 * then decodes each call's arguments in the order Proxy writes them. Proxy turns RemoteException
 * into an unchecked throw, so its methods declare no checked exception, and it recycles its
 * parcels in finally.
 */
package notificationv1;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.notification2.NotificationListener;

import ru.evlatix.services.notification.v2.aidl.entities.NotificationDto;

/**
 * The legacy notification service (INotificationService), used when no V2 service answers: create
 * returns the notification's id, closeNotification closes it, addListener registers a
 * notification-centre listener. Codes follow the V2 service: 11 create, 31 close, 111 addListener.
 */
public interface NotificationService extends IInterface {
    /**
     * The interface token each Proxy call writes is checked against this string in onTransact, so
     * both processes must agree on it.
     */
    String DESCRIPTOR = "ru.evlatix.services.notification.v2.aidl.INotificationService";

    long create(NotificationDto notificationDto, PendingIntent pendingIntent);

    void closeNotification(String notificationUid);

    void addListener(NotificationListener notificationListener);

    abstract class Stub extends Binder implements NotificationService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NotificationService asInterface(IBinder binder) {
            // A binder from this process yields its own object, so calls skip parcelling; any
            // other binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof NotificationService) {
                return (NotificationService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION are token-checked,
            // so INTERFACE_TRANSACTION and other system codes skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 11: {
                    // Each object comes after an int marker where 0 means null, and the order
                    // (notification, then intent) must match Proxy.create.
                    NotificationDto notification = data.readInt() != 0 ? NotificationDto.CREATOR.createFromParcel(data) : null;
                    PendingIntent intent = data.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(data) : null;
                    long id = create(notification, intent);
                    reply.writeNoException();
                    // The no-exception marker goes before the id because Proxy reads readException
                    // first and then readLong.
                    reply.writeLong(id);
                    return true;
                }
                case 31:
                    closeNotification(data.readString());
                    reply.writeNoException();
                    return true;
                case 111: {
                    IBinder listener = data.readStrongBinder();
                    // The received binder is wrapped in a lambda that returns it, and no reply is
                    // written because the Proxy sends this call one-way.
                    addListener(() -> listener);
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements NotificationService {
            private final IBinder remote;

            // Passes RemoteException (a dead service included) on unwrapped, as the V2 Proxy does.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The generic cast is unchecked at run time, so the original exception object
                // itself is thrown; the RuntimeException return type only lets callers write
                // "throw".
                throw (T) thrown;
            }

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long create(NotificationDto notificationDto, PendingIntent pendingIntent) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(1);
                    notificationDto.writeToParcel(data, 0);
                    // The PendingIntent may be null, in which case the 0 marker tells the stub to
                    // pass null.
                    if (pendingIntent != null) {
                        data.writeInt(1);
                        pendingIntent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this call block until the service replies.
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                    // The id is read only after readException has confirmed the call succeeded.
                    return reply.readLong();
                } catch (RemoteException e) {
                    throw rethrowUnchecked(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void closeNotification(String notificationUid) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(notificationUid);
                    remote.transact(31, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrowUnchecked(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addListener(NotificationListener notificationListener) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The listener goes over as a strong binder reference that the service side
                    // can call back on.
                    data.writeStrongInterface(notificationListener);
                    // FLAG_ONEWAY returns without waiting for the service, so no reply parcel is
                    // obtained and only data needs recycling.
                    remote.transact(111, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    throw rethrowUnchecked(e);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
