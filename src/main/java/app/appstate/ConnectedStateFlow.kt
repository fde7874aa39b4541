/*
 * Wraps each collector so that only CONNECTED values from the upstream StateFlow reach it.
 * Collection ends only when the collecting coroutine is cancelled, since collecting a StateFlow
 * never completes.
 */
package app.appstate

import app.binder.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Passes on only CONNECTED states.
class ConnectedStateFlow(
    val upstream: StateFlow<ConnectionState>
) : Flow<ConnectionState> {

    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        upstream.collect(ConnectedStateCollector(collector))
    }

    class ConnectedStateCollector(
        val downstream: FlowCollector<ConnectionState>
    ) : FlowCollector<ConnectionState> {

        override suspend fun emit(value: ConnectionState) {
            // Any other state returns without emitting.
            if (value == ConnectionState.CONNECTED) {
                downstream.emit(value)
            }
        }
    }
}
