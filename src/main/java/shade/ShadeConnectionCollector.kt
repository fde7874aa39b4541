package shade

import app.binder.ConnectionStateHolder

class ShadeConnectionCollector(
    private val connectionFlow: ConnectionStateHolder<*>,
    private val connectionHandler: RadioStateCollector
) {

    suspend fun connect() {
        // The handler is always passed wrapped in RadioStateCollectorWrapper.
        ConnectionStateFlow(connectionFlow.connectionState).collect(RadioStateCollectorWrapper(connectionHandler))
    }
}
