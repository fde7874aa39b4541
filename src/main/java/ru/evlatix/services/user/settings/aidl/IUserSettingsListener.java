/*
 * Defines a one-way callback that delivers a UserSettingsDto from one process to another. Proxy,
 * on the sending side, writes the interface token and the settings behind a presence flag. It then
 * transacts with FLAG_ONEWAY and no reply parcel, so the caller neither waits nor learns of
 * failures in the receiver. Stub, on the receiving side, checks the token, rebuilds the DTO (null
 * when the flag was 0) and calls onUserSettingUpdated. asInterface chooses between the local Stub
 * and a new Proxy, and Default does nothing.
 */
package ru.evlatix.services.user.settings.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import ru.evlatix.services.user.settings.aidl.entities.UserSettingsDto;

public interface IUserSettingsListener extends IInterface {
    public static final String DESCRIPTOR = "ru.evlatix.services.user.settings.aidl.IUserSettingsListener";

    public void onUserSettingUpdated(UserSettingsDto userSettingsDto) throws RemoteException;

    public static class _Parcel {
        /**
         * Pairs with writeTypedObject: a leading 0 means null and nothing more is read; otherwise
         * the creator reads the object's fields.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IUserSettingsListener {
        /**
         * FIRST_CALL_TRANSACTION is 1, so the code is 11; sender and receiver must use the same
         * value.
         */
        static final int TRANSACTION_onUserSettingUpdated = (FIRST_CALL_TRANSACTION + 10);

        /**
         * A null binder yields null, a binder whose Stub lives in this process yields that Stub
         * for direct calls, and anything else yields a new Proxy.
         */
        public static IUserSettingsListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IUserSettingsListener.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IUserSettingsListener)) {
                return new Proxy(iBinder);
            }
            return (IUserSettingsListener) queryLocalInterface;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onUserSettingUpdated) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // No reply is written because the proxy sends this call one-way.
                onUserSettingUpdated((UserSettingsDto) _Parcel.readTypedObject(data, UserSettingsDto.CREATOR));
                return true;
            }
        }

        public static class Proxy implements IUserSettingsListener {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IUserSettingsListener.DESCRIPTOR;
            }

            public void onUserSettingUpdated(UserSettingsDto settings) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IUserSettingsListener.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, settings, 0);
                    // With FLAG_ONEWAY the reply parcel may be null, and transact returns without
                    // waiting for the receiver.
                    this.mRemote.transact(Stub.TRANSACTION_onUserSettingUpdated, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    class Default implements IUserSettingsListener {
        public void onUserSettingUpdated(UserSettingsDto settings) {
        }

        /**
         * Written with writeStrongInterface, a Default instance therefore travels as a null
         * binder.
         */
        public IBinder asBinder() {
            return null;
        }
    }
}
