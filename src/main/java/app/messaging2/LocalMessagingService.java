/*
 * Binder contract for a messaging service: send a message or a reply by id and payload, subscribe
 * or unsubscribe a message listener, and add or remove a token listener. asInterface picks the
 * in-process object when there is one, else a proxy. Each proxy method packs its arguments into a
 * parcel behind the interface token, makes a blocking transaction with its fixed code and rethrows
 * any exception the service sent back.
 */
package app.messaging2;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocalMessagingService extends android.os.IInterface {
    void addListener(EsaTokenCallback listener);

    void removeListener(EsaTokenCallback listener);

    void sendMessage(String id, String payload);

    void sendReply(String id, String payload);

    void subscribe(MessageCallback listener);

    void unsubscribe(MessageCallback listener);

    /**
     * Codes are the wire identity of each call: 31 adds and 41 removes a token listener, 21 sends
     * a message, 11 a reply, 121 subscribes and 111 unsubscribes.
     */
    public static abstract class LocalMessagingServiceStub extends Binder implements LocalMessagingService {
        public static final java.lang.String DESCRIPTOR = "ru.evlatix.services.local.messaging.ILocalMessagingService";
        public static final int NO_FLAGS = 0;
        public static final int TRANSACTION_addTokenListener = 31;
        public static final int TRANSACTION_removeTokenListener = 41;
        public static final int TRANSACTION_sendMessage = 21;
        public static final int TRANSACTION_sendReply = 11;
        public static final int TRANSACTION_subscribe = 121;
        public static final int TRANSACTION_unsubscribe = 111;

        /**
         * The service in this process when the binder is local, else a proxy that sends each call
         * over the binder.
         */
        public static LocalMessagingService asInterface(android.os.IBinder binder) {
            // Non-null only when the binder lives in this process and was attached with this
            // descriptor.
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LocalMessagingService) {
                return (LocalMessagingService) local;
            }
            return new LocalMessagingServiceProxy(binder);
        }

        /**
         * Client-side proxy; every method follows the same sequence, and only the code and
         * arguments differ.
         */
        public static final class LocalMessagingServiceProxy implements LocalMessagingService {
            public final android.os.IBinder mRemote;

            public LocalMessagingServiceProxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public final android.os.IBinder asBinder() {
                // Returns the remote binder, not this proxy, so it can be passed on or compared as
                // the service itself.
                return this.mRemote;
            }

            @Override
            public final void sendReply(java.lang.String id, java.lang.String payload) {
                // Both parcels come from the shared pool and must go back through recycle, which
                // the finally block does even when the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first so the service's enforceInterface accepts the
                    // call; id and payload then go in the order the service reads them.
                    data.writeInterfaceToken("ru.evlatix.services.local.messaging.ILocalMessagingService");
                    data.writeString(id);
                    data.writeString(payload);
                    // Flags 0 makes a two-way call: the thread blocks until the service replies.
                    this.mRemote.transact(LocalMessagingServiceStub.TRANSACTION_sendReply, data, reply, 0);
                    // Throws here if the service wrote an exception into the reply instead of a
                    // normal result.
                    reply.readException();
                } catch (RemoteException e) {
                    // RemoteException is checked; rethrow lets it pass out of a method that
                    // declares none.
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void sendMessage(java.lang.String id, java.lang.String payload) {
                // sendMessage matches sendReply except for its code.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.evlatix.services.local.messaging.ILocalMessagingService");
                    data.writeString(id);
                    data.writeString(payload);
                    this.mRemote.transact(LocalMessagingServiceStub.TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void subscribe(MessageCallback listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.evlatix.services.local.messaging.ILocalMessagingService");
                    // Writes the listener's binder so the service can call back into this process
                    // through it; a null listener writes a null binder.
                    data.writeStrongInterface(listener);
                    this.mRemote.transact(LocalMessagingServiceStub.TRANSACTION_subscribe, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unsubscribe(MessageCallback listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.evlatix.services.local.messaging.ILocalMessagingService");
                    data.writeStrongInterface(listener);
                    this.mRemote.transact(LocalMessagingServiceStub.TRANSACTION_unsubscribe, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addListener(EsaTokenCallback listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.evlatix.services.local.messaging.ILocalMessagingService");
                    data.writeStrongInterface(listener);
                    // Same shape as subscribe, but with the token-listener code.
                    this.mRemote.transact(LocalMessagingServiceStub.TRANSACTION_addTokenListener, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeListener(EsaTokenCallback listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.evlatix.services.local.messaging.ILocalMessagingService");
                    data.writeStrongInterface(listener);
                    this.mRemote.transact(LocalMessagingServiceStub.TRANSACTION_removeTokenListener, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast is unchecked and erased, so the original exception is thrown as it is;
                // the declared RuntimeException return exists only so callers can write throw
                // rethrow(e).
                throw (T) thrown;
            }
        }
    }
}
