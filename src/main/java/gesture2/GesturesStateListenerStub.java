/*
 * Handles binder transaction 11 on the gesture-state interface by reading one int and calling
 * onDone on every ActionCallback in the manager's stateListeners. The manager comes from casting
 * this object to GestureListenerManagerImpl.GestureStateCallback.
 */
package gesture2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import gesture.GestureListenerManagerImpl;
import gesture.GestureService;

import java.util.Iterator;

public abstract class GesturesStateListenerStub extends Binder implements IInterface {
    public GesturesStateListenerStub() {
        attachInterface(this, "ru.evlatix.services.gesture.IGesturesStateListener");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("ru.evlatix.services.gesture.IGesturesStateListener");
        }
        // Interface descriptor query
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("ru.evlatix.services.gesture.IGesturesStateListener");
            return true;
        }
        if (code == 11) {
            // The int is read only to consume it. Its value is ignored, so every state listener
            // gets the same notification.
            data.readInt();
            // Throws ClassCastException unless the concrete subclass is a GestureStateCallback.
            Iterator<GestureService.ActionCallback> it = ((GestureListenerManagerImpl.GestureStateCallback) this).manager.stateListeners.iterator();
            while (it.hasNext()) {
                it.next().onDone();
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
