package shade

import app.binder.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

/** Collects the CONNECTED states of the shade service and runs the handler for each. */
class ShadeConnectedCollector(private val handler: ShadeConnectedHandler) : FlowCollector<ConnectionState> {
    /**
     * value is not inspected; every state emitted here runs the handler.
     */
    override suspend fun emit(value: ConnectionState) {
        handler.onConnected()
    }
}
