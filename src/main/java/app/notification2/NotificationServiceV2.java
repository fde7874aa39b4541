/*
 * Defines a Binder interface for posting and cancelling notifications on a remote service and for
 * registering state listeners. The Stub is the receiving side: it checks the interface token, then
 * dispatches on a call code to the abstract methods. The nested Proxy is the sending side and
 * writes the same token, code and argument order. Both sides must agree on codes 11 (post), 31
 * (cancel), 111 (register) and 101 (unregister). Register and unregister are one-way, while post
 * and cancel wait for a reply.
 */
package app.notification2;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationDto;

public interface NotificationServiceV2 extends IInterface {
    void cancel(String id);

    /**
     * Through the Proxy, this returns the string the service writes back; pendingIntent may be
     * null, notificationDto may not.
     */
    String postNotification(NotificationDto notificationDto, PendingIntent pendingIntent);

    /**
     * Through the Proxy this is one-way, so it returns before the service handles it and no
     * service-side exception reaches the caller.
     */
    void registerListener(NotificationListener notificationListener);

    void unregisterListener(NotificationListener notificationListener);

    public static abstract class NotificationServiceV2Stub extends Binder implements NotificationServiceV2 {
        public NotificationServiceV2Stub() {
            // Lets queryLocalInterface hand back this object itself to callers in the same
            // process.
            attachInterface(this, "ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Server side: reads each call in the order the Proxy writes it. A listener binder of
         * another process is wrapped as a NotificationListener that only hands its binder on.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Must match the token the Proxy writes, or enforceInterface throws SecurityException.
            String descriptor = "ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2";
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 11: {
                    // Each nullable Parcelable is preceded by an int presence flag, 0 for null.
                    NotificationDto notification = data.readInt() != 0 ? (NotificationDto) NotificationDto.CREATOR.createFromParcel(data) : null;
                    PendingIntent intent = data.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(data) : null;
                    String uid = postNotification(notification, intent);
                    // The no-exception header comes first, because the Proxy's readException
                    // consumes it before reading the string.
                    reply.writeNoException();
                    reply.writeString(uid);
                    return true;
                }
                case 31:
                    cancel(data.readString());
                    reply.writeNoException();
                    return true;
                case 111: {
                    IBinder listener = data.readStrongBinder();
                    // IInterface has only asBinder, so a lambda that returns the received binder
                    // is a full NotificationListener. Each call builds a new wrapper, so
                    // registering and unregistering one remote listener deliver different objects
                    // that share only asBinder().
                    registerListener(() -> listener);
                    // Nothing is written to reply because the Proxy sends this call one-way.
                    return true;
                }
                case 101: {
                    IBinder listener = data.readStrongBinder();
                    unregisterListener(() -> listener);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller side: each method marshals its arguments into a Parcel in the order onTransact
         * reads them, then transacts on remote.
         */
        public static final class Proxy implements NotificationServiceV2 {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2
            public final void registerListener(NotificationListener notificationCenterListener) {
                try {
                    // Parcels come from a pool and go back through recycle in finally, also when
                    // transact throws.
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2");
                        data.writeStrongInterface(notificationCenterListener);
                        // FLAG_ONEWAY with a null reply makes transact return without waiting for
                        // the service.
                        this.remote.transact(111, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    // The return type lets this be written as a throw statement, but
                    // rethrowUnchecked always throws first, so a RemoteException leaves as it is,
                    // without wrapping.
                    throw rethrowUnchecked(undeclared);
                }
            }

            @Override // ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2
            public final void unregisterListener(NotificationListener notificationCenterListener) {
                try {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2");
                        data.writeStrongInterface(notificationCenterListener);
                        this.remote.transact(101, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrowUnchecked(undeclared);
                }
            }

            @Override // ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2
            public final String postNotification(NotificationDto notification, PendingIntent onTapPendingIntent) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2");
                        // Always marks the notification as present, so notification must be
                        // non-null; writeToParcel is called on it directly.
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                        // A null PendingIntent is sent as flag 0, which the Stub turns back into
                        // null.
                        if (onTapPendingIntent != null) {
                            data.writeInt(1);
                            onTapPendingIntent.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        this.remote.transact(11, data, reply, 0);
                        // Rethrows an exception the service recorded in the reply; otherwise it
                        // consumes the header so readString sees the result.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrowUnchecked(undeclared);
                }
            }

            @Override // ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2
            public final void cancel(String id) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("ru.evlatix.services.notification.v2.aidl.v2.INotificationServiceV2");
                        data.writeString(id);
                        this.remote.transact(31, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrowUnchecked(undeclared);
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so the original Throwable is thrown
                // unchanged.
                throw (T) thrown;
            }
        }
    }
}
