/*
 * Narrows a SharedFlow of mixed values to its DreamStateEvent items and passes each match on
 * unchanged. Because it follows the shared flow, collection runs until cancelled.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class DreamStateFilterFlow(val upstream: SharedFlow<*>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DreamStateFilterCollector(collector))
    }

    class DreamStateFilterCollector<T>(val collector: FlowCollector<Any>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Only emit DreamStateEvent
            if (value is DeviceEventTypes.DreamStateEvent) {
                // Suspends until downstream has handled the event, so a slow consumer slows this
                // collection of the shared flow.
                collector.emit(value)
            }
        }
    }
}
