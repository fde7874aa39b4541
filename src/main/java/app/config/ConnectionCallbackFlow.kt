/*
 * Turns each connection state from upstream into one action and then emits Unit downstream. On
 * DISCONNECTED it asks the holder to connect; on any other state it registers the listener through
 * the registrar. Each collect starts a fresh upstream collection, and the emit waits until the
 * action's call returns.
 */
package app.config

import app.binder.ConnectionState
import app.binder.ConnectionStateHolder
import app.logging2.LogEntry
import app.logging2.debug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionCallbackFlow(
    private val upstream: ConnectionStateFlow,
    private val logger: LogEntry,
    private val connection: ConnectionStateHolder<ConfigListenerService>,
    private val onConnected: ListenerRegistrar,
): Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect { connectionState ->
            if (connectionState == ConnectionState.DISCONNECTED) {
                logger.log("connecting")
                connection.connect()
            } else {
                logger.log("connected, registering callback")
                onConnected(connection)
            }
            collector.emit(Unit)
        }
    }
}

/** A debug line with a ready message, as this file writes it. */
private fun LogEntry.log(message: String) = debug { message }
