package app.deviceinfo

import app.deviceinfo.events.DeviceEventTypes
import app.deviceinfo.model.PlatformConfigModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each PlatformConfigEvent from the platform config filter into its PlatformConfigModel, one
 * output value per upstream value.
 */
class PlatformConfigMapFlow(val upstream: PlatformConfigEventFilterFlow) : Flow<PlatformConfigModel> {
    override suspend fun collect(collector: FlowCollector<PlatformConfigModel>) {
        upstream.collect(PlatformConfigMapCollector(collector))
    }

    class PlatformConfigMapCollector<T>(val collector: FlowCollector<PlatformConfigModel>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Unchecked cast: a value of any other type throws ClassCastException here and ends
            // the whole collection.
            val specificEvent = value as DeviceEventTypes.PlatformConfigEvent
            collector.emit(specificEvent.platformConfig)
        }
    }
}
