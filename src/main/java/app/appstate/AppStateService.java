/*
 * Binder contract of the app-state service, with three calls that each carry one binder:
 * setProvider as code 111, addStatusListener as 121 and removeStatusListener as 122. The Stub
 * decodes incoming transactions into the abstract methods. The Proxy encodes calls for a remote
 * binder: it writes the token and the binder, transacts synchronously, then rethrows any exception
 * the remote side reported. Both sides must use the same codes and descriptor.
 */
package app.appstate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface AppStateService extends IInterface {

    void addStatusListener(IInterface statusListener);

    void removeStatusListener(IInterface statusListener);

    void setProvider(IInterface appStateProviderBinder);

    /**
     * Server side; subclasses supply the three methods that incoming transactions are routed to.
     */
    public abstract class AppStateServiceStub extends Binder implements AppStateService {

        public AppStateServiceStub() {
            attachInterface(this, "ru.evlatix.services.appstate.IAppStateService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Server side: the provider and listener binders of another process are handed on as
         * IInterfaces that only give their binder back.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = "ru.evlatix.services.appstate.IAppStateService";
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            // Only the three known codes are decoded; any other code falls to Binder's own
            // handling.
            if (code != 111 && code != 121 && code != 122) {
                return super.onTransact(code, data, reply, flags);
            }
            // Every handled call carries exactly one strong binder as its only argument.
            IBinder binder = data.readStrongBinder();
            // IInterface has the single method asBinder, so this lambda just hands back the
            // received binder; no typed proxy is built.
            IInterface remote = () -> binder;
            // Code 111 registers a provider, 121 adds a status listener and anything left (122)
            // removes one.
            if (code == 111) {
                setProvider(remote);
            } else if (code == 121) {
                addStatusListener(remote);
            } else {
                removeStatusListener(remote);
            }
            // Tells the proxy's readException that the call succeeded; no other reply data
            // follows.
            reply.writeNoException();
            return true;
        }

        /**
         * Client side for a service in another process; each method blocks on a synchronous
         * transaction.
         */
        public static final class Proxy implements AppStateService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void addStatusListener(IInterface statusListener) {
                try {
                    // Both parcels come from the pool, and the finally block recycles them even
                    // when transact or readException throws.
                    Parcel obtain = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("ru.evlatix.services.appstate.IAppStateService");
                        // writeStrongInterface writes the argument's asBinder, or a null binder
                        // when the argument is null.
                        obtain.writeStrongInterface(statusListener);
                        // Flags 0 make the call synchronous, so it waits for the stub's reply.
                        this.remote.transact(121, obtain, reply, 0);
                        // Rethrows an exception written by the remote side; nothing else is read,
                        // since the method returns void.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    // Any Throwable, including a RemoteException from transact, is rethrown
                    // unchanged and unchecked.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy on sends the original
                // service binder.
                return this.remote;
            }

            @Override
            public void removeStatusListener(IInterface statusListener) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("ru.evlatix.services.appstate.IAppStateService");
                        obtain.writeStrongInterface(statusListener);
                        this.remote.transact(122, obtain, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setProvider(IInterface appStateProviderBinder) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("ru.evlatix.services.appstate.IAppStateService");
                        obtain.writeStrongInterface(appStateProviderBinder);
                        this.remote.transact(111, obtain, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The return type exists only so callers can write throw; the method always throws
                // the given object itself.
                throw (T) thrown;
            }
        }
    }

}
