// Stand-in for the TV's device info service ru.evlatix.services/.deviceinfo.DeviceInfoService
// (descriptor ru.evlatix.services.api.deviceinfo.IDeviceInfoService), not the app's code: keeps
// the IDeviceInfoListeners subscribed to it (code 11, unsubscribed with code 12) and sends them
// what it is given: the device info (listener code 11), the platform config (12), the connected
// devices (13), the dream state (14) and the screen state (15). A new listener gets the device
// info and platform config given so far.
package hosts

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import deviceinfo.DeviceInfoService
import java.util.concurrent.CopyOnWriteArrayList
import listeners.DeviceInfoListener
import ru.evlatix.services.api.deviceinfo.model.DeviceInfo
import ru.evlatix.services.api.deviceinfo.model.PeripheralDeviceDto
import ru.evlatix.services.api.deviceinfo.model.PlatformConfig

class DeviceInfoServiceStandIn : DeviceInfoService.DeviceInfoServiceStub() {
    /** The listeners' binders, in the order they subscribed. */
    val listeners = CopyOnWriteArrayList<IBinder>()

    @Volatile
    var deviceInfo: DeviceInfo? = null
        private set

    @Volatile
    var platformConfig: PlatformConfig? = null
        private set

    fun sendDeviceInfo(info: DeviceInfo) {
        deviceInfo = info
        listeners.forEach { sendParcelable(it, ON_DEVICE_INFO, info) }
    }

    fun sendPlatformConfig(config: PlatformConfig) {
        platformConfig = config
        listeners.forEach { sendParcelable(it, ON_PLATFORM_CONFIG, config) }
    }

    fun sendConnectedDevices(devices: List<PeripheralDeviceDto>) =
        listeners.forEach { listener -> send(listener, ON_CONNECTED_DEVICES) { it.writeTypedList(devices) } }

    fun sendDreamState(state: String) =
        listeners.forEach { listener -> send(listener, ON_DREAM_STATE_CHANGED) { it.writeString(state) } }

    fun sendScreenState(state: String) =
        listeners.forEach { listener -> send(listener, ON_SCREEN_STATE_CHANGED) { it.writeString(state) } }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            INTERFACE_TRANSACTION -> {
                reply?.writeString(DESCRIPTOR)
                return true
            }
            SUBSCRIBE, UNSUBSCRIBE -> {
                data.enforceInterface(DESCRIPTOR)
                val listener = data.readStrongBinder()
                if (code == SUBSCRIBE) subscribe(listener) else listeners.remove(listener)
                reply?.writeNoException()
                return true
            }
        }
        return super.onTransact(code, data, reply, flags)
    }

    override fun subscribe(callback: DeviceInfoListener) = subscribe(callback.asBinder())

    override fun unsubscribe(callback: DeviceInfoListener) {
        listeners.remove(callback.asBinder())
    }

    override fun asBinder(): IBinder = this

    private fun subscribe(listener: IBinder) {
        if (!listeners.addIfAbsent(listener)) return
        deviceInfo?.let { sendParcelable(listener, ON_DEVICE_INFO, it) }
        platformConfig?.let { sendParcelable(listener, ON_PLATFORM_CONFIG, it) }
    }

    private fun sendParcelable(listener: IBinder, code: Int, value: Parcelable) =
        send(listener, code) {
            it.writeInt(1)
            value.writeToParcel(it, 0)
        }

    private fun send(listener: IBinder, code: Int, write: (Parcel) -> Unit) =
        StandInServices.call(listener, LISTENER_DESCRIPTOR, code, write = write)

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.deviceinfo.DeviceInfoService"
        const val DESCRIPTOR = "ru.evlatix.services.api.deviceinfo.IDeviceInfoService"
        private const val LISTENER_DESCRIPTOR = "ru.evlatix.services.api.deviceinfo.IDeviceInfoListener"
        private const val SUBSCRIBE = IBinder.FIRST_CALL_TRANSACTION + 10
        private const val UNSUBSCRIBE = IBinder.FIRST_CALL_TRANSACTION + 11
        private const val ON_DEVICE_INFO = IBinder.FIRST_CALL_TRANSACTION + 10
        private const val ON_PLATFORM_CONFIG = IBinder.FIRST_CALL_TRANSACTION + 11
        private const val ON_CONNECTED_DEVICES = IBinder.FIRST_CALL_TRANSACTION + 12
        private const val ON_DREAM_STATE_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 13
        private const val ON_SCREEN_STATE_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 14
    }
}
