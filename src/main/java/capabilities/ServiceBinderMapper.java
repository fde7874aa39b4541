/*
 * Function that turns the IBinder of a bound service into a CapabilitiesCollectorService for
 * callers to use.
 */
package capabilities;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import capabilities.aidl.CapabilitiesCollectorService;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBinderMapper extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ServiceBinderMapper INSTANCE = new ServiceBinderMapper();

    public ServiceBinderMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        IBinder iBinder = (IBinder) o;
        // prefers an in-process implementation, otherwise wraps the binder in a proxy
        IInterface localInterface = iBinder.queryLocalInterface("ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService");
        return localInterface != null && localInterface instanceof CapabilitiesCollectorService
                ? (CapabilitiesCollectorService) localInterface
                : new CapabilitiesCollectorService.CapabilitiesCollectorServiceStub.CapabilitiesCollectorServiceProxy(iBinder);
    }
}
