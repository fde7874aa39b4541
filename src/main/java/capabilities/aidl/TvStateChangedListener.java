/*
 * Receiving side of the deprecated TV state listener. On code 11 the service delivers an optional
 * TvStateDto, and the stub maps its state string to an HdmiPowerState and emits that into the flow
 * of the TvStateFlow subclass. Descriptor queries get the interface name, call codes are first
 * checked with enforceInterface, and unknown codes fall to Binder's defaults.
 */
package capabilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import kotlinx.coroutines.flow.MutableSharedFlow;

import input.HdmiPowerState;

import app.flow.TvStateFlow;

import ru.evlatix.services.capabilities.aidl.entities.TvStateDto;

@Deprecated
public interface TvStateChangedListener extends IInterface {

    abstract class TvStateChangedListenerStub extends Binder implements TvStateChangedListener {
        public TvStateChangedListenerStub() {
            attachInterface(this, "ru.evlatix.services.capabilities.aidl.TvStateChangedListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.evlatix.services.capabilities.aidl.TvStateChangedListener");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("ru.evlatix.services.capabilities.aidl.TvStateChangedListener");
                return true;
            } else if (code == 11) {
                // TV state callback: a missing state is published as POWER_UNKNOWN
                TvStateDto argument = (data.readInt() != 0 ? TvStateDto.CREATOR.createFromParcel(data) : null);
                // The cast requires this stub to be a TvStateFlow; any other subclass fails with
                // ClassCastException on the first state callback.
                TvStateFlow listener = ((TvStateFlow) this);
                // A null DTO emits nothing. Only a DTO that is present but holds a null state
                // string falls back to POWER_UNKNOWN.
                if (argument != null) {
                    MutableSharedFlow<HdmiPowerState> flow = listener.flow;
                    String tvState = argument.getTvState();
                    // parsedState starts at POWER_UNKNOWN and is replaced only when the string is
                    // non-null and the lookup returns non-null. For example, a null tvState emits
                    // POWER_UNKNOWN, while the string "POWER_UNKNOWN" yields the same constant
                    // through the lookup.
                    HdmiPowerState valueOf = HdmiPowerState.POWER_UNKNOWN;
                    HdmiPowerState parsedState = valueOf;
                    if (tvState != null && (valueOf = HdmiPowerState.valueOf(tvState)) != null) {
                        parsedState = valueOf;
                    }
                    flow.tryEmit(parsedState);
                }
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
