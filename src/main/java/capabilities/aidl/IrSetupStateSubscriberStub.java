/*
 * Binder stub that answers only the descriptor query. An INTERFACE_TRANSACTION gets the interface
 * name written into the reply, and every other code, call codes included, goes to Binder's default
 * handling with no interface check.
 */
package capabilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IrSetupStateSubscriberStub extends Binder implements IInterface {

    public IrSetupStateSubscriberStub() {
        attachInterface(this, "ru.evlatix.services.capabilities.aidl.IrSetupStateSubscriber");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IBinder.INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("ru.evlatix.services.capabilities.aidl.IrSetupStateSubscriber");
        return true;
    }
}
