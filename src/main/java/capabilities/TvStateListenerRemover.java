/*
 * Callback that CapabilitiesCompletionLogger passes to serviceHolder.tryExecute; it calls
 * unregister on the provider's tvStateListener with the received service.
 */
package capabilities;


import capabilities.aidl.CapabilitiesCollectorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the connected service to the provider's tvStateListener when the capabilities flow completes.
 */
public final class TvStateListenerRemover extends Lambda implements Function1 {
    public final CapabilitiesProviderImpl provider;

    public TvStateListenerRemover(CapabilitiesProviderImpl capabilitiesProviderImpl) {
        super(1);
        this.provider = capabilitiesProviderImpl;
    }

    @Override
    public final Object invoke(Object o) {
        // Relies on the holder passing a CapabilitiesCollectorService; another type fails this
        // cast with ClassCastException.
        CapabilitiesCollectorService service = (CapabilitiesCollectorService) o;
        this.provider.tvStateListener.unregister(service);
        return Unit.INSTANCE;
    }
}
