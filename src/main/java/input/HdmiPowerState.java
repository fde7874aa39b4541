/*
 * Lists HDMI power states, including transitional, unplugged and active-source states.
 */
package input;

public enum HdmiPowerState {
    POWER_UNKNOWN,
    POWER_TRANSIENT_TO_ON,
    POWER_ON,
    HDMI_PLUGGED_OUT,
    POWER_TRANSIENT_TO_OFF,
    POWER_OFF,
    POWER_ON_ACTIVE_SOURCE
}
