/*
 * Unwraps each event from a device info filter into its DeviceInfo2, one output per input, by
 * collecting the upstream through a wrapping collector.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes
import app.deviceinfo.model.DeviceInfo2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoMapFlow(val upstream: DeviceInfoEventFilterFlow) : Flow<DeviceInfo2> {
    override suspend fun collect(collector: FlowCollector<DeviceInfo2>) {
        upstream.collect(DeviceInfoMapCollector(collector))
    }

    class DeviceInfoMapCollector<T>(val collector: FlowCollector<DeviceInfo2>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Any value that is not a DeviceInfoEvent makes this cast throw ClassCastException.
            val specificEvent = value as DeviceEventTypes.DeviceInfoEvent
            collector.emit(specificEvent.deviceInfo)
        }
    }
}
