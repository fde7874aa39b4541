/*
 * Maps screen state events from ScreenStateFilterFlow to their ScreenState, one value per event.
 * Collecting it subscribes to the filter, and through it to the shared flow, via a nested
 * collector chain.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes
import app.deviceinfo.model.ScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenStateMapFlow(val upstream: ScreenStateFilterFlow) : Flow<ScreenState> {
    override suspend fun collect(collector: FlowCollector<ScreenState>) {
        upstream.collect(ScreenStateMapCollector(collector))
    }

    class ScreenStateMapCollector<T>(val collector: FlowCollector<ScreenState>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Always succeeds, since the filter only forwards ScreenStateEvent values.
            val specificEvent = value as DeviceEventTypes.ScreenStateEvent
            collector.emit(specificEvent.screenState)
        }
    }
}
