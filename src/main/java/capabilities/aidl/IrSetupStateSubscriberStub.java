package capabilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IrSetupStateSubscriberStub extends Binder implements IInterface {

    public IrSetupStateSubscriberStub() {
        // Registers the descriptor so a query from the same process returns this object directly.
        attachInterface(this, "ru.evlatix.services.capabilities.aidl.IrSetupStateSubscriber");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only the descriptor query is answered here. Every other code goes to Binder's default
        // handling, so this stub has no callbacks of its own.
        if (i != IBinder.INTERFACE_TRANSACTION) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString("ru.evlatix.services.capabilities.aidl.IrSetupStateSubscriber");
        return true;
    }
}
