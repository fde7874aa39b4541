/*
 * Binder receiving side of a message listener. Code 21 delivers a message and code 11 a reply;
 * each is read as id then payload, turned into an event and passed to the MessageCallback's
 * onEvent. Subclasses must be MessageCallback, since the handler casts this to it.
 */
package app.messaging2;

import messages.LocalMessageEvents;

public abstract class LocalMessagingListenerStub extends android.os.Binder implements android.os.IInterface {
    public static final java.lang.String DESCRIPTOR = "ru.evlatix.services.local.messaging.ILocalMessagingListener";
    static final int TRANSACTION_onMessage = 21;
    static final int TRANSACTION_onReply = 11;

    public LocalMessagingListenerStub() {
        attachInterface(this, "ru.evlatix.services.local.messaging.ILocalMessagingListener");
    }


    @Override // android.os.IInterface
    public final android.os.IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        // User-range codes must carry the interface token; INTERFACE_TRANSACTION only returns the
        // descriptor.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case TRANSACTION_onMessage: {
                String id = data.readString();
                String payload = data.readString();
                ((MessageCallback) this).onEvent(new LocalMessageEvents.MessageEvent(id == null ? "" : id, payload != null ? payload : ""));
                // Nothing is written to reply; returning true marks the call handled.
                return true;
            }
            case TRANSACTION_onReply: {
                String id = data.readString();
                String payload = data.readString();
                ((MessageCallback) this).onEvent(new LocalMessageEvents.ReplyEvent(id == null ? "" : id, payload != null ? payload : ""));
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
