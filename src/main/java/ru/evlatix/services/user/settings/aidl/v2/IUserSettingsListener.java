/*
 * Carries a callback through which the settings host sends the app a fresh UserSettingsDto. The
 * host wraps the app's binder with Stub.asInterface and calls onUserSettingUpdated on the
 * resulting Proxy, which sends the call one-way. In the app process Stub.onTransact checks the
 * interface token, rebuilds the DTO and hands it to the subclass.
 */
package ru.evlatix.services.user.settings.aidl.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ru.evlatix.services.user.settings.aidl.v2.entities.UserSettingsDto;

/**
 * The app's v2 settings listener (oneway 11, onUserSettingUpdated: int 1 and the settings, or 0).
 */
public interface IUserSettingsListener extends IInterface {
    String DESCRIPTOR = "ru.evlatix.services.user.settings.aidl.v2.IUserSettingsListener";

    void onUserSettingUpdated(UserSettingsDto settings) throws RemoteException;

    abstract class Stub extends Binder implements IUserSettingsListener {
        static final int TRANSACTION_onUserSettingUpdated = FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub itself when the binder lives in this process, so calls skip
         * parceling; any other binder is wrapped in a Proxy, and null stays null.
         */
        public static IUserSettingsListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUserSettingsListener) {
                return (IUserSettingsListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_onUserSettingUpdated) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // No reply is written: a one-way caller passes no reply parcel and does not wait.
            onUserSettingUpdated(data.readInt() != 0 ? UserSettingsDto.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements IUserSettingsListener {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onUserSettingUpdated(UserSettingsDto settings) throws RemoteException {
                // Only a request parcel is needed, since the one-way call gets nothing back.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (settings != null) {
                        data.writeInt(1);
                        settings.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns as soon as the call is queued, so the caller neither
                    // blocks on the listener nor sees an exception the listener throws.
                    remote.transact(TRANSACTION_onUserSettingUpdated, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
