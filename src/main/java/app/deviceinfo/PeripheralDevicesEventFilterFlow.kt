/*
 * Narrows an untyped flow to PeripheralDevicesEvent values by wrapping each downstream collector
 * in a type-checking collector passed to the upstream; the check runs for every value during
 * collection.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes.PeripheralDevicesEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PeripheralDevicesEventFilterFlow(
    private val upstream: Flow<Any>
) : Flow<PeripheralDevicesEvent> {
    override suspend fun collect(
        collector: FlowCollector<PeripheralDevicesEvent>
    ) = upstream.collect(PeripheralDevicesEventFilterCollector(collector))

    private class PeripheralDevicesEventFilterCollector(
        private val downstream: FlowCollector<PeripheralDevicesEvent>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Values of other types are skipped without error, and the upstream keeps emitting.
            if (value is PeripheralDevicesEvent)
                downstream.emit(value)
        }
    }
}
