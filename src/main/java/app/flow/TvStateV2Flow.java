/*
 * V2 counterpart of the TV-state listener. The stub is added to and removed from the service's V2
 * listener set. Its shared flow keeps only the newest value, replays it to each new collector and
 * drops older ones instead of suspending the sender.
 */
package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.TvStateChangedListenerV2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class TvStateV2Flow extends TvStateChangedListenerV2.TvStateChangedListenerV2Stub implements TvStateListenerFlow {
    public final MutableSharedFlow flow;

    public TvStateV2Flow() {
        flow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public final void unregister(CapabilitiesCollectorService service)
    {
        service.removeTvStateListenerV2(this);
    }

    @Override
    public final void register(CapabilitiesCollectorService service)
    {
        service.addTvStateListenerV2(this);
    }

    @Override
    public MutableSharedFlow getFlow() {
        return flow;
    }
}
