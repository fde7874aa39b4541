package app.flow;

import util.FlowFactory;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.TvStateChangedListener;

import kotlinx.coroutines.flow.p0_2;

import buffer.BufferOverflow;

/**
 * TV-state listener exposed as a flow; dispatch and accept must be paired on the same service to
 * avoid a leaked registration.
 */
public final class TvStateFlow extends TvStateChangedListener.Stub implements ScrollFlow {
    public final p0_2 flow;

    public TvStateFlow() {
        // DROP_OLDEST keeps only fresh values when the collector lags, so the callback never
        // blocks.
        flow = FlowFactory.create(1, 0, BufferOverflow.DROP_OLDEST, 2);
    }

    @Override
    public final void accept(CapabilitiesCollectorService service)
    {
        service.removeTvStateListener(this);
    }

    @Override
    public final void dispatch(CapabilitiesCollectorService service)
    {
        service.addTvStateListener(this);
    }

    @Override
    public p0_2 getFlow() {
        return flow;
    }
}
