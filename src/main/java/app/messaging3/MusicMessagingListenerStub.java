/*
 * Binder receiving side of a listener interface. It checks incoming transactions against the
 * interface descriptor and reads a message id and payload from each. It wraps them as one of four
 * MusicMessage kinds and passes the result to emitMessage on this object, which must be a
 * MusicMessagingListenerWrapperImpl for the cast to succeed. The constructor attaches this object
 * under the descriptor, so queryLocalInterface in the same process returns it directly. Every
 * handled call writes an empty no-exception reply.
 */
package app.messaging3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import events.MusicMessage;
import music.messaging.MusicMessagingListenerWrapperImpl;

public abstract class MusicMessagingListenerStub extends Binder implements IInterface {
	public MusicMessagingListenerStub() {
		this.attachInterface(this, "ru.evlatix.services.music.messaging.IMusicMessagingListener");
	}
	
	public final IBinder asBinder() {
		return this;
	}
	
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Only the user-defined code range is checked, because system codes such as
		// INTERFACE_TRANSACTION carry no interface token; a mismatched token makes
		// enforceInterface throw.
		if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
			data.enforceInterface("ru.evlatix.services.music.messaging.IMusicMessagingListener");
		}
		
		// Interface descriptor query
		if (code == IBinder.INTERFACE_TRANSACTION) {
			reply.writeString("ru.evlatix.services.music.messaging.IMusicMessagingListener");
			return true;
		} else {
			String messageId;
			String rawPayload;
			switch(code) {
				// Codes 11, 21, 31 and 41 map to RemoteData, RemoteError, LocalData and LocalError. They must stay in
				// step with the remote sender.
				case 11:
					// Both strings are read in the order the sender wrote them, id then payload; a
					// null becomes an empty string, so id null and payload "x" produce ("", "x").
					messageId = data.readString();
					if (messageId == null) {
						messageId = "";
					}
					
					rawPayload = data.readString();
					String remoteDataPayload = rawPayload;
					if (rawPayload == null) {
						remoteDataPayload = "";
					}
					
					((MusicMessagingListenerWrapperImpl) this).emitMessage(new MusicMessage.RemoteData(messageId, remoteDataPayload));
					reply.writeNoException();
					return true;
				case 21:
					messageId = data.readString();
					if (messageId == null) {
						messageId = "";
					}
					
					rawPayload = data.readString();
					String remoteErrorPayload = rawPayload;
					if (rawPayload == null) {
						remoteErrorPayload = "";
					}
					
					((MusicMessagingListenerWrapperImpl) this).emitMessage(new MusicMessage.RemoteError(messageId, remoteErrorPayload));
					reply.writeNoException();
					return true;
				case 31:
					messageId = data.readString();
					if (messageId == null) {
						messageId = "";
					}
					
					rawPayload = data.readString();
					String localDataPayload = rawPayload;
					if (rawPayload == null) {
						localDataPayload = "";
					}
					
					((MusicMessagingListenerWrapperImpl) this).emitMessage(new MusicMessage.LocalData(messageId, localDataPayload));
					reply.writeNoException();
					return true;
				case 41:
					messageId = data.readString();
					if (messageId == null) {
						messageId = "";
					}
					
					rawPayload = data.readString();
					String localErrorPayload = rawPayload;
					if (rawPayload == null) {
						localErrorPayload = "";
					}
					
					((MusicMessagingListenerWrapperImpl) this).emitMessage(new MusicMessage.LocalError(messageId, localErrorPayload));
					reply.writeNoException();
					return true;
				default:
					// Unknown codes fall through to Binder's default handling, which answers
					// standard system transactions and returns false for the rest.
					return super.onTransact(code, data, reply, flags);
			}
		}
	}
}
