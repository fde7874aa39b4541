package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes
import app.deviceinfo.model.PeripheralDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each PeripheralDevicesEvent from the peripheral devices filter into its device list, passed on as
 * the event holds it.
 */
class PeripheralDevicesMapFlow(val upstream: PeripheralDevicesEventFilterFlow) : Flow<List<PeripheralDevice>> {
    /**
     * The upstream is always the peripheral filter, so every value reaching the collector is
     * already a PeripheralDevicesEvent.
     */
    override suspend fun collect(collector: FlowCollector<List<PeripheralDevice>>) {
        upstream.collect(PeripheralDevicesMapCollector(collector))
    }

    /**
     * T is left open, so the type check happens only at the cast in emit.
     */
    class PeripheralDevicesMapCollector<T>(val collector: FlowCollector<List<PeripheralDevice>>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Unchecked cast: a value of any other type throws ClassCastException and ends
            // collection of the whole flow.
            val specificEvent = value as DeviceEventTypes.PeripheralDevicesEvent
            // An event with an empty device list still emits an empty list; it is not skipped.
            collector.emit(specificEvent.devices)
        }
    }
}
