package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Same listener lifecycle as KeyEventListenerFlow, kept as a separate type so TV-state flows are not mixed
 * with page flows.
 */
public interface TvStateListenerFlow {
    /**
     * Emissions to a MutableSharedFlow reach every active collector, so all callers observe the
     * same events.
     */
    public MutableSharedFlow getFlow();

    // unregisters this listener from the service
    public void unregister(CapabilitiesCollectorService service);

    // registers this listener with the service
    public void register(CapabilitiesCollectorService service);
}
