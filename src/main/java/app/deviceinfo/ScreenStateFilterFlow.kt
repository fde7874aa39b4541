/*
 * Narrows a SharedFlow of mixed values to its ScreenStateEvent items and forwards each match
 * unchanged to a collector typed Any. Like the shared flow itself, collection runs until
 * cancelled.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class ScreenStateFilterFlow(val upstream: SharedFlow<*>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ScreenStateFilterCollector(collector))
    }

    class ScreenStateFilterCollector<T>(val collector: FlowCollector<Any>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Only emit ScreenStateEvent
            if (value is DeviceEventTypes.ScreenStateEvent) {
                // The forwarded value keeps its event wrapper, and ScreenStateMapFlow unwraps it.
                collector.emit(value)
            }
        }
    }
}
