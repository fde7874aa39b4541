package shade

import app.binder.ConnectionStateHolder

class ShadeConnectionCollector(
    private val connection: ConnectionStateHolder<*>,
    private val handler: ShadeConnectedHandler
) {

    suspend fun connect() {
        // The handler is always passed wrapped in ShadeConnectedCollector.
        ConnectionStateFlow(connection.connectionState).collect(ShadeConnectedCollector(handler))
    }
}
