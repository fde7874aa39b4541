package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Lifecycle contract for a service listener: dispatch before collecting, accept once collection
 * ends.
 */
public interface KeyEventListenerFlow {
    // registers this listener with the service
    public void register(CapabilitiesCollectorService service);
    // unregisters this listener from the service
    public void unregister(CapabilitiesCollectorService service);
    /**
     * Same flow instance across calls; it is created once in each implementation's constructor.
     */
    public MutableSharedFlow getFlow();
}
