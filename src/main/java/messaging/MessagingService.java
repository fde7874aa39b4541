/*
 * Declares the client side of the messaging service binder interface and a proxy that turns each
 * method call into a transaction on a remote binder. Every proxy call follows the same order:
 * obtain request and reply parcels, write the interface token and the arguments in a fixed order,
 * transact, rethrow any remote exception, read the optional string result, and recycle both
 * parcels. The transaction codes and argument order must match what the service reads.
 */
package messaging;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.messaging.MessagingImplHelper;

import ru.evlatix.services.messaging.model.MessageName;

public interface MessagingService extends IInterface {
    /**
     * Hands the service a listener binder, through which it later calls back with messages, errors
     * and navigation commands.
     */
    void register(MessagingImplHelper listener);

    void unsubscribe(String messageId);

    @Deprecated
    String requestMessage(MessageName messageName, String data);

    String requestAnswer(MessageName messageName, String data, String messageId);

    String sendMessage(MessageName messageName, String data, String scope, String foregroundState);

    public static abstract class Stub extends Binder implements MessagingService {
        /**
         * Transaction codes used: requestMessage 11, requestAnswer 12, sendMessage 13, unsubscribe
         * 21, register 111.
         */
        public static final class Proxy implements MessagingService {
            /**
             * Binder of the remote service; every call goes through it.
             */
            public final IBinder remote;

            public Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final String requestMessage(MessageName messageName, String data) {
                try {
                    final Parcel request = Parcel.obtain();
                    final Parcel reply = Parcel.obtain();
                    try {
                        request.writeInterfaceToken("ru.evlatix.services.messaging.IMessagingService");
                        // The 1 marks a non-null MessageName ahead of its reply data. The name
                        // itself must not be null, since writeToParcel is called on it.
                        request.writeInt(1);
                        messageName.writeToParcel(request, 0);
                        request.writeString(data);
                        // Flags of 0 make this a two-way call, so transact waits until the service
                        // has filled the reply.
                        remote.transact(11, request, reply, 0);
                        // Throws any exception the service wrote into the reply before the result
                        // string is read.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        // Recycling in finally returns both pooled parcels even when transact or
                        // readException throws.
                        reply.recycle();
                        request.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void unsubscribe(String messageId) {
                try {
                    final Parcel request = Parcel.obtain();
                    final Parcel reply = Parcel.obtain();
                    try {
                        request.writeInterfaceToken("ru.evlatix.services.messaging.IMessagingService");
                        // Parcel.writeString accepts null, so a null id is sent as a null string.
                        request.writeString(messageId);
                        remote.transact(21, request, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        request.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so passing the proxy on passes
                // the service binder.
                return remote;
            }

            @Override
            public final String sendMessage(MessageName messageName, String data, String scope, String foregroundState) {
                try {
                    final Parcel request = Parcel.obtain();
                    final Parcel reply = Parcel.obtain();
                    try {
                        request.writeInterfaceToken("ru.evlatix.services.messaging.IMessagingService");
                        // Same non-null marker as in requestMessage; messageName must not be null
                        // here either.
                        request.writeInt(1);
                        messageName.writeToParcel(request, 0);
                        request.writeString(data);
                        request.writeString(scope);
                        request.writeString(foregroundState);
                        // Strings are written by position, matching the interface's data,
                        // scope, foregroundState order.
                        remote.transact(13, request, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        request.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void register(MessagingImplHelper listener) {
                try {
                    final Parcel request = Parcel.obtain();
                    final Parcel reply = Parcel.obtain();
                    try {
                        request.writeInterfaceToken("ru.evlatix.services.messaging.IMessagingService");
                        // Writes the listener's binder so the service can call back into it
                        // through the listener's stub.
                        request.writeStrongInterface(listener);
                        remote.transact(111, request, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        request.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final String requestAnswer(MessageName messageName, String data, String messageId) {
                try {
                    final Parcel request = Parcel.obtain();
                    final Parcel reply = Parcel.obtain();
                    try {
                        request.writeInterfaceToken("ru.evlatix.services.messaging.IMessagingService");
                        request.writeInt(1);
                        messageName.writeToParcel(request, 0);
                        request.writeString(data);
                        request.writeString(messageId);
                        // The message id follows the data string in the request.
                        remote.transact(12, request, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        request.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows checked exceptions such as RemoteException without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast is erased at runtime, so the throwable passes through unchanged and the
                // method never returns normally.
                throw (T) thrown;
            }
        }
    }
}
