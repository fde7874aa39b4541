/*
 * Receiving side of the deprecated key event listener. The service calls back with code 11 and an
 * optional key event, which the stub turns into a KeyEventKey of action and key code and emits
 * into the flow held by the KeyEventStateFlow subclass. Descriptor queries are answered directly,
 * and other codes fall through to Binder's defaults.
 */
package capabilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.flow.KeyEventStateFlow;

import input.KeyEventKey;

import ru.evlatix.services.capabilities.aidl.entities.KeyEventDto;

@Deprecated
public interface KeyEventStateChangedListener extends IInterface {
    abstract class KeyEventStateChangedListenerStub extends Binder implements KeyEventStateChangedListener {

        public KeyEventStateChangedListenerStub() {
            attachInterface(this, "ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry the interface token, so only they are checked. A mismatched
            // token makes enforceInterface throw SecurityException before anything else is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListener");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListener");
                return true;
            } else if (code == 11) {
                // Key event callback: forward the event to the listener's flow
                KeyEventDto argument = (data.readInt() != 0 ? KeyEventDto.CREATOR.createFromParcel(data) : null);
                // The cast assumes every instance of this stub is a KeyEventStateFlow. Any
                // other subclass fails with ClassCastException when the first event arrives.
                KeyEventStateFlow listener = ((KeyEventStateFlow) this);
                if (argument != null) {
                    // tryEmit never suspends, so the binder thread is not held. A null event is
                    // read but nothing is emitted, and no reply data is written in either case.
                    listener.flow.tryEmit(new KeyEventKey(argument.getAction(), argument.getKeyCode()));
                }
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
