/*
 * Exposes the TV-state binder listener as a coroutine shared flow. register hands this stub to the
 * service's TV-state listener list and unregister removes it again. With replay 1 and DROP_OLDEST,
 * a new collector sees the most recent value and a slow one skips stale values.
 */
package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.TvStateChangedListener;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class TvStateFlow extends TvStateChangedListener.TvStateChangedListenerStub implements TvStateListenerFlow {
    public final MutableSharedFlow flow;

    public TvStateFlow() {
        flow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public final void unregister(CapabilitiesCollectorService service)
    {
        service.removeTvStateListener(this);
    }

    @Override
    public final void register(CapabilitiesCollectorService service)
    {
        service.addTvStateListener(this);
    }

    @Override
    public MutableSharedFlow getFlow() {
        return flow;
    }
}
