package capabilities;

import input.HdmiPowerState;

/**
 * Source of HDMI power-state updates, delivered as a flow.
 */
public interface HdmiPluggedStateProvider {
    kotlinx.coroutines.flow.f_2<HdmiPowerState> capabilities();
}
