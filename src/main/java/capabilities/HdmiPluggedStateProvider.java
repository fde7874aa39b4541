/*
 * Contract for any source that exposes HDMI power states as a flow.
 */
package capabilities;

import input.HdmiPowerState;
import kotlinx.coroutines.flow.Flow;

public interface HdmiPluggedStateProvider {
    Flow<HdmiPowerState> powerStateFlow();
}
