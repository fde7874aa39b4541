/*
 * Receiving side of the V2 key event listener, with the same flow as the V1 stub but reading a
 * KeyEventDtoV2. On code 11 the stub builds a KeyEventKey from the DTO's public action and keyCode
 * fields and emits it into the flow of the KeyEventStateV2Flow subclass. Descriptor queries are
 * answered directly, and other codes go to Binder's defaults.
 */
package capabilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.flow.KeyEventStateV2Flow;

import input.KeyEventKey;

import ru.evlatix.services.capabilities.aidl.entities.KeyEventDtoV2;

public interface KeyEventStateChangedListenerV2 extends IInterface {
    abstract class KeyEventStateChangedListenerV2Stub extends Binder implements KeyEventStateChangedListenerV2 {

        public KeyEventStateChangedListenerV2Stub() {
            attachInterface(this, "ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListenerV2");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Token checks apply only to call codes, and a descriptor mismatch throws
            // SecurityException before the payload is parsed.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListenerV2");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListenerV2");
                return true;
            } else if (code == 11) {
                // Key event callback: forward the event to the listener's flow
                KeyEventDtoV2 argument = (data.readInt() != 0 ? KeyEventDtoV2.CREATOR.createFromParcel(data) : null);
                // The cast assumes every instance of this stub is a KeyEventStateV2Flow. Any
                // other subclass fails with ClassCastException when the first event arrives.
                KeyEventStateV2Flow listener = ((KeyEventStateV2Flow) this);
                if (argument != null) {
                    // The event is emitted without suspending the binder thread, and nothing is
                    // written to the reply. A null DTO returns true without emitting.
                    listener.flow.tryEmit(new KeyEventKey(argument.action, argument.keyCode));
                }
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
