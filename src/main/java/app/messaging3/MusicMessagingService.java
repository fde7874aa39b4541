/*
 * Client-side calls that register and unregister a listener with a remote service. ServiceCaster
 * chooses Stub.Proxy when no local implementation exists. Each Proxy method writes the descriptor
 * token and the listener binder into a Parcel and sends it synchronously. It then surfaces any
 * exception the remote side wrote into the reply.
 */
package app.messaging3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import music.messaging.MusicMessagingListenerWrapperImpl;

public interface MusicMessagingService extends IInterface {
	void registerListener(MusicMessagingListenerWrapperImpl listener);
	
	void unregisterListener(MusicMessagingListenerWrapperImpl listener);
	
	public abstract static class Stub extends Binder implements MusicMessagingService {
		public static final class Proxy implements MusicMessagingService {
			public final IBinder remote;
			
			public Proxy(IBinder remote) {
				this.remote = remote;
			}
			
			@Override
			public final IBinder asBinder() {
				return this.remote;
			}
			
			@Override
			public final void registerListener(MusicMessagingListenerWrapperImpl listener) {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken("ru.evlatix.services.music.messaging.IMusicMessagingService");
					_data.writeStrongInterface(listener);
					// Flag 0 makes the call block until the remote side replies; codes 111 and 121
					// must match the receiving service's dispatch.
					this.remote.transact(111, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw rethrow(e);
				} finally {
					// Both parcels come from a shared pool, so they are recycled in finally
					// whether the call succeeded or threw.
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public final void unregisterListener(MusicMessagingListenerWrapperImpl listener) {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken("ru.evlatix.services.music.messaging.IMusicMessagingService");
					_data.writeStrongInterface(listener);
					this.remote.transact(121, _data, _reply, 0);
					_reply.readException();
				} catch (RemoteException e) {
					throw rethrow(e);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			// Rethrows a checked exception without declaring it.
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		}
	}
}
