/*
 * Wraps each kind of device service report in its own data class, so collectors can branch with an
 * exhaustive when; each subclass carries exactly one value.
 */
package app.deviceinfo.events

import app.deviceinfo.model.DeviceInfo2
import app.deviceinfo.model.DreamState
import app.deviceinfo.model.PeripheralDevice
import app.deviceinfo.model.PlatformConfigModel
import app.deviceinfo.model.ScreenState

/** What the device info service reports to its listener, one type per callback. */
sealed class DeviceEventTypes {
    data class DeviceInfoEvent(val deviceInfo: DeviceInfo2) : DeviceEventTypes()

    data class PlatformConfigEvent(val platformConfig: PlatformConfigModel) : DeviceEventTypes()

    data class PeripheralDevicesEvent(val devices: List<PeripheralDevice>) : DeviceEventTypes()

    data class DreamStateEvent(val dreamState: DreamState) : DeviceEventTypes()

    data class ScreenStateEvent(val screenState: ScreenState) : DeviceEventTypes()
}
