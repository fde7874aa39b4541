/*
 * Turns the output of DreamStateFilterFlow into plain DreamState values by unwrapping each event's
 * dreamState, so callers see one DreamState per dream state event on the shared flow.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes
import app.deviceinfo.model.DreamState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DreamStateMapFlow(val upstream: DreamStateFilterFlow) : Flow<DreamState> {
    override suspend fun collect(collector: FlowCollector<DreamState>) {
        upstream.collect(DreamStateMapCollector(collector))
    }

    class DreamStateMapCollector<T>(val collector: FlowCollector<DreamState>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Cannot fail here, because DreamStateFilterFlow forwards only DreamStateEvent values.
            val specificEvent = value as DeviceEventTypes.DreamStateEvent
            collector.emit(specificEvent.dreamState)
        }
    }
}
