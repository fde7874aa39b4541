package app.flow;

import util.FlowFactory;

import capabilities.aidl.CapabilitiesCollectorService;
import capabilities.aidl.KeyEventStateChangedListenerV2;

import kotlinx.coroutines.flow.p0_2;

import buffer.BufferOverflow;

/**
 * Same shape as the V1 key-event flow but bound to the V2 listener; register and unregister
 * through the V2 service methods only.
 */
public final class KeyEventStateV2Flow extends KeyEventStateChangedListenerV2.Stub implements PageFlow {
    public final p0_2 flow;

    public KeyEventStateV2Flow() {
        // DROP_OLDEST means a lagging collector sees the newest value and the binder thread is
        // never held up.
        flow = FlowFactory.create(1, 0, BufferOverflow.DROP_OLDEST, 2);
    }

    @Override
    public final void dispatch(CapabilitiesCollectorService props)
    {
        props.addKeyEventStateListenerV2(this);
    }

    @Override
    public final void accept(CapabilitiesCollectorService props)
    {
        props.removeKeyEventStateListenerV2(this);
    }

    @Override
    public p0_2 getFlow() {
        return flow;
    }
}
