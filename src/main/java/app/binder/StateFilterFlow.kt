/*
 * Each collect call wraps its downstream collector in a StateFilterCollector subscribed to
 * upstream, so filtering holds no state shared between collectors.
 */
package app.binder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Passes on only the upstream values that equal the given state.
class StateFilterFlow(upstream: StateFlow<ConnectionState>, val state: ConnectionState): Flow<ConnectionState> {
    val upstream: Flow<ConnectionState> = upstream
    class StateFilterCollector<T>(val collector: FlowCollector<T>, val state: ConnectionState) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Since StateFlow skips repeated equal values, a match usually arrives once each time
            // upstream moves into the state.
            if (value == state) {
                collector.emit(value)
            }
        }
    }
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        upstream.collect(StateFilterCollector(collector, state))
    }
}
