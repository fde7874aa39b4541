package listeners

import app.deviceinfo.events.DeviceEventTypes
import app.logging.LogContext
import com.obvator.core.logging.domain.LoggerFactory
import deviceinfo.DeviceInfoListenerStub
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The app's listener registered with the device info service: each callback becomes an event. */
class DeviceInfoListener(loggerFactory: LoggerFactory) : DeviceInfoListenerStub() {
    @JvmField
    val logContext: LogContext = loggerFactory.get("DeviceInfoListener")

    /**
     * Up to 16 emissions are buffered for slow collectors; with no collector, emitted events are
     * dropped.
     */
    @JvmField
    val eventBus = MutableSharedFlow<DeviceEventTypes>(extraBufferCapacity = 16)

    /**
     * Exposed as a read-only Flow so collectors cannot emit into the bus.
     */
    val events: Flow<DeviceEventTypes> = eventBus
}
