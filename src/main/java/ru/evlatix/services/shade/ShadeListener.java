/*
 * Receives shade calls on the listener side and passes each shade state update to every registered
 * observer callback. The stub registers its descriptor and checks the interface token on call
 * codes. For code 11 it reads an optional ShadeState, maps null to UNKNOWN, converts it to the
 * matching ShadeStateObserver value and sends that to each callback. Code 21 reads a TrayState and
 * does nothing with it. The nested proxy only wraps a remote listener binder so it can be written
 * into another parcel.
 */
package ru.evlatix.services.shade;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import kotlin.NoWhenBranchMatchedException;

import appstate.ShadeStateObserver;
import shade.ShadeStateListener;

public interface ShadeListener extends IInterface {

    abstract class ShadeListenerStub extends Binder implements ShadeListener {
        public ShadeListenerStub() {
            // Registering the descriptor lets queryLocalInterface in this process return this
            // object, which is how ShadeServiceStub avoids wrapping a local listener in a proxy.
            this.attachInterface(this, "ru.evlatix.services.shade.IShadeListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry an interface token; enforceInterface throws
            // SecurityException when the token names another interface, and system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(
                        "ru.evlatix.services.shade.IShadeListener");
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("ru.evlatix.services.shade.IShadeListener");
                    return true;
                }
                case 21: {
                    // The tray state is read from the parcel and otherwise ignored.
                    if (data.readInt() != 0) {
                        TrayState.CREATOR.createFromParcel(data);
                    }
                    break;
                }
                case 11: {
                    // A leading int of 0 marks an absent value with no ShadeState after it; any
                    // other int means the parcelable data comes next.
                    ShadeState shadeState = data.readInt() != 0
                            ? ShadeState.CREATOR.createFromParcel(data)
                            : null;
                    // No state sent is reported as an unknown one.
                    if (shadeState == null) shadeState = ShadeState.UNKNOWN;
                    // This stub is only usable when its concrete class is a ShadeStateListener;
                    // otherwise the cast throws ClassCastException.
                    ShadeStateListener shadeStateListener = (ShadeStateListener) this;

                    ShadeStateObserver.ShadeStateValue shadeStateValue;
                    switch (shadeState) {
                        case HIDDEN:
                            shadeStateValue = ShadeStateObserver.ShadeStateValue.HIDDEN;
                            break;
                        case COLLAPSED:
                            shadeStateValue = ShadeStateObserver.ShadeStateValue.COLLAPSED;
                            break;
                        case EXPANDED:
                            shadeStateValue = ShadeStateObserver.ShadeStateValue.EXPANDED;
                            break;
                        case UNKNOWN:
                            shadeStateValue = ShadeStateObserver.ShadeStateValue.UNKNOWN;
                            break;
                        default:
                            // Reached only by a ShadeState constant other than these four.
                            throw new NoWhenBranchMatchedException();
                    }

                    // Callbacks run one after another on the thread executing onTransact; if one
                    // throws, the ones after it are not notified.
                    for (ShadeStateObserver.ShadeStateCallback callback : shadeStateListener.observer.callbacks) {
                        callback.onShadeStateChanged(shadeStateValue);
                    }
                    break;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Both handled codes end here and write nothing into reply.
            return true;
        }

        public static final class ShadeListenerProxy implements ShadeListener {
            public final IBinder remote;

            public ShadeListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
