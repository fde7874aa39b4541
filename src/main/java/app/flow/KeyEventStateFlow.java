package app.flow;

import util.FlowFactory;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.KeyEventStateChangedListener;

import kotlinx.coroutines.flow.p0_2;

import buffer.BufferOverflow;

/**
 * Listener stub that doubles as a flow source; dispatch registers it with the collector service
 * and accept removes it, so the two calls must be paired on the same service.
 */
public final class KeyEventStateFlow extends KeyEventStateChangedListener.Stub implements PageFlow {
    public final p0_2 flow;

    public KeyEventStateFlow() {
        // Flow is built with 1, 0, DROP_OLDEST and 2; under DROP_OLDEST a slow collector loses
        // older values instead of blocking the binder callback.
        flow = FlowFactory.create(1, 0, BufferOverflow.DROP_OLDEST, 2);
    }

    @Override
    public final void accept(CapabilitiesCollectorService props)
    {
        props.removeKeyEventStateListener(this);
    }

    @Override
    public final void dispatch(CapabilitiesCollectorService props)
    {
        props.addKeyEventStateListener(this);
    }

    @Override
    public p0_2 getFlow() {
        return flow;
    }
}
