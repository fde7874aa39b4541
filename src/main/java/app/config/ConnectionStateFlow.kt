/*
 * Filters a StateFlow of connection states down to CONNECTED and DISCONNECTED and re-emits them in
 * order.
 */
package app.config

import app.binder.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ConnectionStateFlow(
    private val upstream: StateFlow<ConnectionState>
): Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        // Any other state is dropped. Collection runs for as long as the StateFlow is collected.
        upstream.collect { connectionState ->
            if (connectionState in listOf(
                    ConnectionState.CONNECTED,
                    ConnectionState.DISCONNECTED
                )) {
                collector.emit(connectionState)
            }
        }
    }
}
