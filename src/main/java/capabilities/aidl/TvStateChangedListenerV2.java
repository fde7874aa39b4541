/*
 * Receiving side of the V2 TV state listener, mirroring the deprecated stub but reading a
 * TvStateDtoV2 through its public tvState field. On code 11 the state string becomes an
 * HdmiPowerState, with POWER_UNKNOWN when the string is null, and is emitted into the flow of the
 * TvStateV2Flow subclass. Other codes are handled as descriptor queries or passed to Binder.
 */
package capabilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import kotlinx.coroutines.flow.MutableSharedFlow;

import input.HdmiPowerState;

import app.flow.TvStateV2Flow;

import ru.evlatix.services.capabilities.aidl.entities.TvStateDtoV2;

public interface TvStateChangedListenerV2 extends IInterface {
    abstract class TvStateChangedListenerV2Stub extends Binder implements TvStateChangedListenerV2 {

        public TvStateChangedListenerV2Stub() {
            attachInterface(this, "ru.evlatix.services.capabilities.aidl.TvStateChangedListenerV2");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.evlatix.services.capabilities.aidl.TvStateChangedListenerV2");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("ru.evlatix.services.capabilities.aidl.TvStateChangedListenerV2");
                return true;
            } else if (code == 11) {
                // TV state callback: a missing state is published as POWER_UNKNOWN
                TvStateDtoV2 argument = (data.readInt() != 0 ? TvStateDtoV2.CREATOR.createFromParcel(data) : null);
                // The cast requires this stub to be a TvStateV2Flow; any other subclass fails with
                // ClassCastException when the first state arrives.
                TvStateV2Flow listener = ((TvStateV2Flow) this);
                // A null DTO, flagged by a leading 0 int, skips emission entirely and still
                // returns true.
                if (argument != null) {
                    MutableSharedFlow<HdmiPowerState> flow = listener.flow;
                    String tvState = argument.tvState;
                    // parsedState starts at POWER_UNKNOWN and changes only when tvState is
                    // non-null and the lookup returns non-null. A null tvState therefore emits
                    // POWER_UNKNOWN.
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
