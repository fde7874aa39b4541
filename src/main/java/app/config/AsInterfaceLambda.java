/*
 * Turns a raw IBinder into a ConfigListenerService. An object registered in this process under the
 * listener-service descriptor is returned directly; otherwise calls go through a new Stub.Proxy
 * that wraps the binder.
 */
package app.config;

import android.os.IBinder;
import android.os.IInterface;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AsInterfaceLambda extends Lambda implements Function1 {

    /**
     * Shared instance: the lambda keeps no state, so one copy serves every caller.
     */
    public static final AsInterfaceLambda instance = new AsInterfaceLambda();

    public AsInterfaceLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object binderObject) {
        IBinder binder = (IBinder) binderObject;
        IInterface localInterface = binder.queryLocalInterface("ru.evlatix.services.appconfig.IConfigListenerService");
        return (localInterface != null) && (localInterface instanceof ConfigListenerService) ? (ConfigListenerService) localInterface : new ConfigListenerService.Stub.Proxy(binder);
    }
}
