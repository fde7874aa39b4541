package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Lifecycle contract for a service listener: dispatch before collecting, accept once collection
 * ends.
 */
public interface PageFlow {
    // registers this listener with the service
    public void dispatch(CapabilitiesCollectorService service);
    // unregisters this listener from the service
    public void accept(CapabilitiesCollectorService service);
    /**
     * Same flow instance across calls; it is created once in each implementation's constructor.
     */
    public MutableSharedFlow getFlow();
}
