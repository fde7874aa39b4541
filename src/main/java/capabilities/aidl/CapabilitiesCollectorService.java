/*
 * Client side of a binder interface through which a caller registers and unregisters listeners for
 * key events and TV state, each in a deprecated form and a V2 form. The proxy wraps a remote
 * IBinder and turns each call into one synchronous transaction. That transaction carries the
 * interface descriptor, then the listener's binder, under a per-method code, and reads back only
 * an exception status. The listener stubs in this package are the objects passed in, so the
 * service later calls back into this process through them. Nothing is cached locally, and every
 * call crosses the binder.
 */
package capabilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Each add method has a matching remove method that takes the same listener type. The deprecated
 * methods take the V1 listener types and the others take the V2 types.
 */
public interface CapabilitiesCollectorService extends IInterface {

    @Deprecated
    void addKeyEventStateListener(KeyEventStateChangedListener listener);

    void addKeyEventStateListenerV2(KeyEventStateChangedListenerV2 listener);

    @Deprecated
    void addTvStateListener(TvStateChangedListener listener);

    @Deprecated
    void removeTvStateListener(TvStateChangedListener listener);

    void addTvStateListenerV2(TvStateChangedListenerV2 listener);

    void removeTvStateListenerV2(TvStateChangedListenerV2 listener);

    @Deprecated
    void removeKeyEventStateListener(KeyEventStateChangedListener listener);

    void removeKeyEventStateListenerV2(KeyEventStateChangedListenerV2 listener);

    /**
     * Holds the proxy that callers use to reach the service. It declares no onTransact, so a
     * subclass answers only Binder's built-in transactions unless it overrides it, and it must
     * implement all eight listener methods itself.
     */
    abstract class CapabilitiesCollectorServiceStub extends Binder implements CapabilitiesCollectorService {

        public static final int VERSION = 0;

        public static final class CapabilitiesCollectorServiceProxy implements CapabilitiesCollectorService {
            /**
             * The service object's binder. Every method transacts on it and asBinder returns it
             * unchanged, so the proxy has no state of its own.
             */
            public final IBinder remote;

            public CapabilitiesCollectorServiceProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void addTvStateListener(TvStateChangedListener listener) {
                try {
                    // Parcels come from a shared pool, so each must be recycled exactly once. The
                    // finally block below guarantees this even when transact or readException
                    // throws.
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        // The descriptor must be written first, because the receiving stub checks
                        // it with enforceInterface before reading any arguments and rejects the
                        // call if it differs.
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        // Writes the listener's binder, or a null binder when listener is null.
                        // The service receives a binder reference through which it can call the
                        // listener back.
                        _data.writeStrongInterface(listener);
                        // Flags 0 make the call synchronous, so this thread blocks until the
                        // service replies. The code alone selects the operation, so it must stay
                        // equal to the code the service dispatches for this call.
                        remote.transact(111, _data, _reply, 0);
                        // The reply carries no return value, only a status. If the service wrote
                        // an exception, it is rethrown here on the calling side.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    // The interface methods declare no checked exceptions, so a RemoteException
                    // from transact, or any exception rebuilt by readException, leaves through
                    // rethrow unchanged and unwrapped.
                    throw rethrow(err);
                }
            }

            @Override
            public final void removeTvStateListener(TvStateChangedListener listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        _data.writeStrongInterface(listener);
                        // Same layout as addTvStateListener except for the code, 112 instead of
                        // 111. Adding and removing are told apart only by this number.
                        remote.transact(112, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    throw rethrow(err);
                }
            }

            @Override
            public final void addTvStateListenerV2(TvStateChangedListenerV2 listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        _data.writeStrongInterface(listener);
                        // V2 TV listener registration uses 152, while its removal uses 151.
                        // Swapping the two would invert their meaning on the service side.
                        remote.transact(152, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    throw rethrow(err);
                }
            }

            @Override
            public final void removeTvStateListenerV2(TvStateChangedListenerV2 listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        _data.writeStrongInterface(listener);
                        remote.transact(151, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    throw rethrow(err);
                }
            }

            @Override
            public final void addKeyEventStateListener(KeyEventStateChangedListener listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        _data.writeStrongInterface(listener);
                        // V1 key listener add and remove use 101 and 102, in the same order as the
                        // V1 TV pair.
                        remote.transact(101, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    throw rethrow(err);
                }
            }

            @Override
            public final void removeKeyEventStateListener(KeyEventStateChangedListener listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        _data.writeStrongInterface(listener);
                        remote.transact(102, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    throw rethrow(err);
                }
            }

            @Override
            public final void addKeyEventStateListenerV2(KeyEventStateChangedListenerV2 listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        _data.writeStrongInterface(listener);
                        // V2 key listener add and remove use 142 and 141, mirroring the V2 TV
                        // pair, where add has the higher code.
                        remote.transact(142, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    throw rethrow(err);
                }
            }

            @Override
            public final void removeKeyEventStateListenerV2(KeyEventStateChangedListenerV2 listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
                        _data.writeStrongInterface(listener);
                        remote.transact(141, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable err) {
                    throw rethrow(err);
                }
            }

            // Rethrows any throwable unchecked, without wrapping it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable err) throws T {
                // The unchecked cast lets the compiler infer T as an unchecked type at the call
                // site, so checked exceptions pass through without a throws clause. The return
                // type exists only so callers can write throw rethrow(err); the method never
                // returns normally.
                throw (T) err;
            }
        }
    }
}
