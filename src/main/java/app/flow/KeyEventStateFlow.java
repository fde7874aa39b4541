package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.KeyEventStateChangedListener;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Listener stub that doubles as a flow source; dispatch registers it with the collector service
 * and accept removes it, so the two calls must be paired on the same service.
 */
public final class KeyEventStateFlow extends KeyEventStateChangedListener.KeyEventStateChangedListenerStub implements KeyEventListenerFlow {
    public final MutableSharedFlow flow;

    public KeyEventStateFlow() {
        // Flow is built with replay 1, no extra buffer and DROP_OLDEST; a slow collector loses
        // older values instead of blocking the binder callback.
        flow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public final void unregister(CapabilitiesCollectorService props)
    {
        props.removeKeyEventStateListener(this);
    }

    @Override
    public final void register(CapabilitiesCollectorService props)
    {
        props.addKeyEventStateListener(this);
    }

    @Override
    public MutableSharedFlow getFlow() {
        return flow;
    }
}
