package app.flow;

import util.FlowFactory;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.TvStateChangedListenerV2;

import kotlinx.coroutines.flow.p0_2;

import buffer.BufferOverflow;

/**
 * V2 counterpart of the TV-state flow; uses only the V2 add and remove service calls.
 */
public final class TvStateV2Flow extends TvStateChangedListenerV2.Stub implements ScrollFlow {
    public final p0_2 flow;

    public TvStateV2Flow() {
        // DROP_OLDEST drops stale values when the collector lags instead of stalling the binder
        // callback.
        flow = FlowFactory.create(1, 0, BufferOverflow.DROP_OLDEST, 2);
    }

    @Override
    public final void accept(CapabilitiesCollectorService service)
    {
        service.removeTvStateListenerV2(this);
    }

    @Override
    public final void dispatch(CapabilitiesCollectorService service)
    {
        service.addTvStateListenerV2(this);
    }

    @Override
    public p0_2 getFlow() {
        return flow;
    }
}
