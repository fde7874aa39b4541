/*
 * Narrows an untyped flow to PlatformConfigEvent values by wrapping each downstream collector in a
 * type-checking collector passed to the upstream; the check runs for every value during
 * collection.
 */
package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes.PlatformConfigEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlatformConfigEventFilterFlow(
    private val upstream: Flow<Any>
) : Flow<PlatformConfigEvent> {
    override suspend fun collect(
        collector: FlowCollector<PlatformConfigEvent>
    ) = upstream.collect(PlatformConfigEventFilterCollector(collector))

    private class PlatformConfigEventFilterCollector(
        private val downstream: FlowCollector<PlatformConfigEvent>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Values of other types are skipped silently, and collection of the upstream
            // continues.
            if (value is PlatformConfigEvent)
                downstream.emit(value)
        }
    }
}
