/*
 * Narrows an untyped flow to DeviceInfoEvent values: each collection wraps the downstream
 * collector in a type-checking collector and hands that to the upstream, so the filter runs per
 * value.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes.DeviceInfoEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoEventFilterFlow(
    private val upstream: Flow<Any>
) : Flow<DeviceInfoEvent> {
    override suspend fun collect(collector: FlowCollector<DeviceInfoEvent>) =
        upstream.collect(DeviceInfoEventFilterCollector(collector))

    private class DeviceInfoEventFilterCollector(
        private val downstream: FlowCollector<DeviceInfoEvent>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Any other value is dropped without error, and the upstream keeps emitting.
            if (value is DeviceInfoEvent)
                downstream.emit(value)
        }
    }
}
