/*
 * Passes through only the CONNECTED values of a StateFlow of connection states and drops the rest.
 * Because StateFlow skips repeated equal values and never completes, collect emits once per change
 * to CONNECTED and suspends until cancelled.
 */
package shade

import app.binder.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ConnectionStateFlow(
    private val upstream: StateFlow<ConnectionState>
) : Flow<ConnectionState> {

    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        upstream.collect { connectionState ->
            if (connectionState == ConnectionState.CONNECTED) {
                collector.emit(connectionState)
            }
        }
    }
}
