/*
 * Turns each value that passes ReconnectFilter into Unit, so collectors get a bare signal each
 * time Wi-Fi returns after a loss.
 */
package app.wifi.reconnect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectMapper(
    val upstream: ReconnectFilter
) : Flow<Unit>  {
    override suspend fun collect(downstream: FlowCollector<Unit>) {
        upstream.collect(ReconnectMapCollector(downstream,))
    }
    private class ReconnectMapCollector(
        private val downstream: FlowCollector<Unit>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            downstream.emit(Unit)
        }

    }
}
