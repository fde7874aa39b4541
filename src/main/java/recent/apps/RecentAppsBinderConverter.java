/*
 * Turns an IBinder into an IRecentAppsService. If the binder's local interface, looked up by the
 * service token, is already an IRecentAppsService, it is returned as is; any other binder is
 * wrapped in a new Stub.Proxy. INSTANCE is a shared, stateless instance.
 */
package recent.apps;

import kotlin.jvm.internal.Lambda;

import android.os.IBinder;
import android.os.IInterface;

import ru.evlatix.services.recent.apps.aidl.IRecentAppsService;

import kotlin.jvm.functions.Function1;

public final class RecentAppsBinderConverter extends Lambda implements Function1 {
	public static final RecentAppsBinderConverter INSTANCE = new RecentAppsBinderConverter();

	@Override
	public final Object invoke(Object value) {
		IBinder binder = (IBinder) value;
		IInterface iin = binder.queryLocalInterface("ru.evlatix.services.recent.apps.aidl.IRecentAppsService");
		return iin != null && iin instanceof IRecentAppsService ? (IRecentAppsService) iin : new IRecentAppsService.Stub.Proxy(binder);
	}

	public RecentAppsBinderConverter() {
		// Arity 1 declares that this function takes one argument.
		super(1);
	}
}
