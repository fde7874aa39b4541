/*
 * Lets a client in another process save user settings, set and check a PIN code, turn on child
 * mode and add or remove settings listeners. Each Proxy method writes the interface token and its
 * argument, makes a blocking transact with the matching TRANSACTION_ code and reads back any
 * exception; isPinCodeCorrect also reads a 1 or 0 result. Stub.onTransact checks the token,
 * decodes the same arguments, calls the abstract method and writes a success marker before any
 * result. Listeners cross as binders and are rebuilt with IUserSettingsListener.Stub.asInterface.
 * The _Parcel helpers encode a possibly null UserSettingsDto behind an int presence flag, and
 * Default supplies no-op behaviour.
 */
package ru.evlatix.services.user.settings.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import ru.evlatix.services.user.settings.aidl.entities.UserSettingsDto;

@Deprecated
public interface IUserSettingsService extends IInterface {
    public static final String DESCRIPTOR = "ru.evlatix.services.user.settings.aidl.IUserSettingsService";
    public static final int VERSION = 1;

    public void addListener(IUserSettingsListener iUserSettingsListener);

    public void enableChildMode() throws RemoteException;

    public boolean isPinCodeCorrect(String pinCode) throws RemoteException;

    public void removeListener(IUserSettingsListener iUserSettingsListener);

    public void saveSettings(UserSettingsDto userSettingsDto) throws RemoteException;

    public void setPinCode(String pinCode) throws RemoteException;

    public static class _Parcel {
        /**
         * A leading 0 stands for null; any other value means the creator reads the object that
         * follows, laid out as writeTypedObject wrote it.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 and then the object, or only 0 for null, so the reader can tell the two apart.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    abstract class Stub extends Binder implements IUserSettingsService {
        /**
         * Offsets are added to FIRST_CALL_TRANSACTION, which is 1, giving the codes 11 to 61 noted
         * in onTransact; each proxy method must send the code the switch expects.
         */
        static final int TRANSACTION_addListener = (FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_enableChildMode = (FIRST_CALL_TRANSACTION + 60);
        static final int TRANSACTION_isPinCodeCorrect = (FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_removeListener = (FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_saveSettings = (FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_setPinCode = (FIRST_CALL_TRANSACTION + 40);

        /**
         * Returns null for a null binder and the object itself when the service Stub lives in this
         * process, so calls skip parceling; otherwise it returns a new Proxy around the binder.
         */
        public static IUserSettingsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IUserSettingsService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IUserSettingsService)) {
                return new Proxy(iBinder);
            }
            return (IUserSettingsService) queryLocalInterface;
        }

        public Stub() {
            attachInterface(this, IUserSettingsService.DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // Only user call codes carry the token; enforceInterface rejects a call whose
                // token names another interface.
                data.enforceInterface(IUserSettingsService.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IUserSettingsService.DESCRIPTOR);
                return true;
            }
            // Holds the boolean result until it is written as an int, 1 for true and 0 for false.
            boolean _arg0 = false;
            switch (code) {
                case TRANSACTION_saveSettings /*31*/:
                    // The DTO is null when the caller sent no settings, and saveSettings receives
                    // that null.
                    saveSettings((UserSettingsDto) _Parcel.readTypedObject(data, UserSettingsDto.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setPinCode /*41*/:
                    setPinCode(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isPinCodeCorrect /*51*/:
                    // The success marker must come before the result because the proxy calls
                    // readException before readInt.
                    boolean _result = isPinCodeCorrect(data.readString());
                    reply.writeNoException();
                    if (_result) {
                        _arg0 = true;
                    }
                    reply.writeInt(_arg0 ? 1 : 0);
                    return true;
                case TRANSACTION_enableChildMode /*61*/:
                    enableChildMode();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addListener /*11*/:
                    // For a listener from another process, asInterface builds a fresh Proxy each
                    // time, so the object removeListener gets is not the one addListener got;
                    // matching the two needs asBinder() rather than object identity.
                    addListener(IUserSettingsListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeListener /*21*/:
                    removeListener(IUserSettingsListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IUserSettingsService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IUserSettingsService.DESCRIPTOR;
            }

            /**
             * Unlike the other proxy methods, this one declares no RemoteException, so every
             * Throwable goes through rethrow and leaves the method unchanged.
             */
            public void addListener(IUserSettingsListener listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(IUserSettingsService.DESCRIPTOR);
                        _data.writeStrongInterface(listener);
                        // Flag 0 makes this a blocking call whose reply carries the service's
                        // exception, if there is one.
                        this.mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        // Also runs when transact or readException throws, so both parcels return
                        // to the pool.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            public void removeListener(IUserSettingsListener listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(IUserSettingsService.DESCRIPTOR);
                        _data.writeStrongInterface(listener);
                        this.mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            public void saveSettings(UserSettingsDto settings) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, then flag and DTO, the order in which the stub reads them.
                    _data.writeInterfaceToken(IUserSettingsService.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, settings, 0);
                    this.mRemote.transact(Stub.TRANSACTION_saveSettings, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setPinCode(String pinCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IUserSettingsService.DESCRIPTOR);
                    _data.writeString(pinCode);
                    this.mRemote.transact(Stub.TRANSACTION_setPinCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isPinCodeCorrect(String pinCode) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IUserSettingsService.DESCRIPTOR);
                    _data.writeString(pinCode);
                    this.mRemote.transact(Stub.TRANSACTION_isPinCodeCorrect, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the stub writes.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void enableChildMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IUserSettingsService.DESCRIPTOR);
                    // Only the token is sent; the stub reads no arguments for this code.
                    this.mRemote.transact(Stub.TRANSACTION_enableChildMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Every method does nothing: isPinCodeCorrect returns false for any PIN, and asBinder gives
     * null, so an instance has no binder to send.
     */
    class Default implements IUserSettingsService {
        public void addListener(IUserSettingsListener listener) {
        }

        public void removeListener(IUserSettingsListener listener) {
        }

        public void saveSettings(UserSettingsDto settings) {
        }

        public void setPinCode(String pinCode) {
        }

        public boolean isPinCodeCorrect(String pinCode) {
            return false;
        }

        public void enableChildMode() {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
