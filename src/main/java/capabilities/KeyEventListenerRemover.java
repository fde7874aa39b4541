/*
 * Callback that ServiceCompletionLogger passes to serviceHolder.tryExecute; it calls unregister on
 * the provider's keyEventListener with the service it receives.
 */
package capabilities;


import capabilities.aidl.CapabilitiesCollectorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the connected service to the provider's keyEventListener when the events flow completes.
 */
public final class KeyEventListenerRemover extends Lambda implements Function1 {
    public final CapabilitiesProviderImpl provider;

    public KeyEventListenerRemover(CapabilitiesProviderImpl capabilitiesProviderImpl) {
        super(1);
        this.provider = capabilitiesProviderImpl;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a CapabilitiesCollectorService; any other type fails this cast with
        // ClassCastException.
        CapabilitiesCollectorService service = (CapabilitiesCollectorService) o;
        this.provider.keyEventListener.unregister(service);
        return Unit.INSTANCE;
    }
}
