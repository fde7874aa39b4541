/*
 * Bridges the V2 key-event binder listener into a coroutine shared flow that callers read through
 * getFlow. register adds this same stub to the service and unregister removes it, so each register
 * should be paired with an unregister on the same service.
 */
package app.flow;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.KeyEventStateChangedListenerV2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class KeyEventStateV2Flow extends KeyEventStateChangedListenerV2.KeyEventStateChangedListenerV2Stub implements KeyEventListenerFlow {
    public final MutableSharedFlow flow;

    public KeyEventStateV2Flow() {
        // With replay 1, a new collector gets the latest value at once.
        flow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public final void register(CapabilitiesCollectorService props)
    {
        props.addKeyEventStateListenerV2(this);
    }

    @Override
    public final void unregister(CapabilitiesCollectorService props)
    {
        props.removeKeyEventStateListenerV2(this);
    }

    @Override
    public MutableSharedFlow getFlow() {
        return flow;
    }
}
