package app.config;

import android.os.IBinder;
import android.os.IInterface;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AsInterfaceLambda extends Lambda implements Function1 {

    /**
     * Shared instance; the lambda has no fields, so one is enough.
     */
    public static final AsInterfaceLambda instance = new AsInterfaceLambda();

    public AsInterfaceLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object binderObject) {
        IBinder binder = (IBinder) binderObject;
        int defaultCode = ConfigListenerService.Stub.defaultCode;
        // A same-process implementation is returned directly. Otherwise calls go through a Proxy
        // that marshals them over the binder.
        IInterface isInterface = binder.queryLocalInterface("ru.evlatix.services.appconfig.IConfigListenerService");
        return (isInterface != null) && (isInterface instanceof ConfigListenerService) ? (ConfigListenerService) isInterface : new ConfigListenerService.Stub.Proxy(binder);
    }
}
