package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Same listener lifecycle as PageFlow, kept as a separate type so TV-state flows are not mixed
 * with page flows.
 */
public interface ScrollFlow {
    public MutableSharedFlow getFlow();

    // unregisters this listener from the service
    public void accept(CapabilitiesCollectorService service);

    // registers this listener with the service
    public void dispatch(CapabilitiesCollectorService service);
}
