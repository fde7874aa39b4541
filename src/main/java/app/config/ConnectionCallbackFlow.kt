package app.config

import app.binder.ConnectionState
import app.binder.ConnectionStateHolder
import app.logging2.LogEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionCallbackFlow(
    private val upstream: ConnectionStateFlow,
    private val config: LogEntry,
    private val connection: ConnectionStateHolder<ConfigListenerService>,
    private val onConnected: RawConfigLoader,
): Flow<Unit> {
    /**
     * Each disconnect triggers a reconnect attempt and each connect re-registers the callback;
     * Unit is emitted after either action completes.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect { connectionState ->
            if (connectionState == ConnectionState.DISCONNECTED) {
                config.onDebug { "connecting" }
                connection.connect()
            } else {
                config.onDebug { "connected, registering callback" }
                onConnected(connection)
            }
            collector.emit(Unit)
        }
    }
}
