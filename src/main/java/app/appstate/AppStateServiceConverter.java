/*
 * Turns a raw service IBinder into an AppStateService: a matching local object in the same process
 * is returned as is, and anything else is wrapped in a Proxy.
 */
package app.appstate;

import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppStateServiceConverter extends Lambda implements Function1 {
    public static final AppStateServiceConverter INSTANCE = new AppStateServiceConverter();

    public AppStateServiceConverter() {
        super(1);
    }

    @Override
    public Object invoke(Object iBinder) {
        IBinder binder = (IBinder) iBinder;
        IInterface queryLocalInterface = binder.queryLocalInterface("ru.evlatix.services.appstate.IAppStateService");
        // A local interface of some other type also gets a Proxy.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof AppStateService)) {
            return new AppStateService.AppStateServiceStub.Proxy(binder);
        }
        return (AppStateService) queryLocalInterface;
    }
}
