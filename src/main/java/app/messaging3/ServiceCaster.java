/*
 * Turns a raw IBinder into a MusicMessagingService: a same-process object registered under the
 * descriptor is returned directly, and otherwise calls go through a new Stub.Proxy.
 */
package app.messaging3;

import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ServiceCaster extends Lambda implements Function1 {
	public static final ServiceCaster INSTANCE = new ServiceCaster();

	public ServiceCaster() {
		super(1);
	}

	@Override
	public final Object invoke(Object object) {
		// An argument that is not an IBinder fails here with ClassCastException.
		IBinder binder = (IBinder)object;
		IInterface iface;
		return (iface = binder.queryLocalInterface("ru.evlatix.services.music.messaging.IMusicMessagingService")) != null
			   && iface instanceof MusicMessagingService ? (MusicMessagingService)iface : new MusicMessagingService.Stub.Proxy(binder);
	}
}
