/*
 * Receives state updates from a remote notification center over Binder and passes them to a
 * callback. The stub answers the descriptor query. For call code 11 it reads an optional
 * NotificationCenterStateDto and hands it to stateCallback, which works only when the stub is a
 * NotificationCenterStateListenerV2, since it casts itself. All other codes fall back to Binder's
 * default handling.
 */
package app.notification2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.notification.NotificationCenterStateListenerV2;

import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationCenterStateDto;

public interface NotificationListener extends IInterface {

    public static abstract class NotificationCenterListenerStub extends Binder implements NotificationListener {
        public NotificationCenterListenerStub() {
            // Registering the descriptor lets queryLocalInterface return this object itself to a
            // caller in the same process.
            attachInterface(this, "ru.evlatix.services.notification.v2.aidl.v2.INotificationCenterListener");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Throws SecurityException if the caller's interface token differs from this
                // descriptor.
                data.enforceInterface("ru.evlatix.services.notification.v2.aidl.v2.INotificationCenterListener");
            }
            if (code != IBinder.INTERFACE_TRANSACTION) {
                if (code != 11) {
                    return super.onTransact(code, data, reply, flags);
                }
                // A leading int of 0 means null; any other value means the DTO follows.
                NotificationCenterStateDto notificationCenterStateDto = data.readInt() != 0 ? (NotificationCenterStateDto) NotificationCenterStateDto.CREATOR.createFromParcel(data) : null;
                ((NotificationCenterStateListenerV2) this).stateCallback.onStateChanged(notificationCenterStateDto);
                return true;
            }
            reply.writeString("ru.evlatix.services.notification.v2.aidl.v2.INotificationCenterListener");
            return true;
        }
    }
}
