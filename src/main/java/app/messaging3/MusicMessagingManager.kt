/*
 * Delivers music messages from a bound service as a Flow, tying the listener's registration to the
 * time someone collects it. When a collector subscribes, a coroutine in the shared scope watches
 * the connection state and registers the listener each time the state reaches CONNECTED. After
 * that the listener is started and the connection opened. When collection ends, those coroutines
 * are cancelled, the listener is stopped and unregistered, and the connection is closed. Both
 * hooks run on the io dispatcher.
 */
package app.messaging3

import app.binder.ConnectionState
import app.binder.ConnectionStateHolder
import app.binder.ServiceConnectionWaiter
import app.logging.ChannelUtils
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.logging2.NullLogItem
import app.logging2.Timestamps
import events.MusicMessage
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import format.LogFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import music.messaging.MusicMessagingListenerWrapperImpl

public class MusicMessagingManager(
    connection: ConnectionStateHolder<MusicMessagingService>,
    private val dispatchers: CoroutineDispatchers
) : MessagingFlowSource {
    private val logger: LogEntry = LogEntry.LogEntryFactory.create("MusicMessagingManagerImpl")
    private val listener = MusicMessagingListenerWrapperImpl(dispatchers)

    /**
     * Wraps the connection holder. Every later service call, the connection state and
     * connect/disconnect go through this object.
     */
    private val serviceConnection = ServiceConnectionWaiter(
        connection,
        logger,
        3000L
    )

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. onCompletion cancels only
     * the children, so the scope can launch again on the next subscription.
     */
    private val scope: CoroutineScope =
        CoroutineScope(dispatchers.io.plus(SupervisorJob()))
    private val ioDispatcher: CoroutineDispatcher = dispatchers.io
    private val messagesFlow: Flow<MusicMessage>

    init {
        logger.logDebug("init")

        // flowOn affects everything above it, so the onSubscription and onCompletion hooks run on
        // ioDispatcher.
        messagesFlow = (
            listener.messages.onSubscription {
                logger.logDebug("onSubscription()")
                // Registers the listener again every time the service gets connected.
                (
                    ConnectionStateFlow(serviceConnection.connectionState).onEach { _: ConnectionState ->
                        logger.logDebug("Connected to IMusicMessagingService")
                        serviceConnection.execute { connectedService ->
                            connectedService.registerListener(listener)
                        }
                    }
                ).launchIn(scope)

                listener.start()

                // connect() is called only after the state watcher has been launched, so
                // registration is left to that watcher rather than done here.
                serviceConnection.connect()
            }.onCompletion { cause ->
                logger.logDebug("onCompletion(), reason (if any): $cause")

                // Stops the state watcher so a later CONNECTED state cannot register the listener
                // after teardown. The scope is shared, so this cancels watchers started by any
                // subscription.
                scope.coroutineContext.cancelChildren()

                listener.stop()

                // Unregistering comes before disconnect(), while the connection may still be open.
                serviceConnection.tryExecute {
                    it.unregisterListener(listener)
                }
                serviceConnection.disconnect()
            }
        ).flowOn(ioDispatcher)
    }

    /**
     * The same flow instance is returned on every call. Each new collection runs the subscription
     * hooks again.
     */
    override fun getMessages(): Flow<MusicMessage> =
        messagesFlow

    /**
     * Passes on only CONNECTED values. For example, the sequence CONNECTED, another state,
     * CONNECTED yields two emissions, and so two registrations.
     */
    private class ConnectionStateFlow(
        val upstream: Flow<ConnectionState>,
    ) : Flow<ConnectionState> {
        override suspend fun collect(downstream: FlowCollector<ConnectionState>) {
            upstream.collect(ConnectionStateCollector(downstream,))
        }

        private class ConnectionStateCollector(
            private val downstream: FlowCollector<ConnectionState>,
        ) : FlowCollector<ConnectionState> {

            override suspend fun emit(value: ConnectionState) {
                if (value == ConnectionState.CONNECTED) {
                    downstream.emit(value)
                }
            }
        }

    }
}

/**
 * Sends the message to every output. LoggerConfig writes it when forceLog is set or the minimum
 * priority is at most 2, Timestamps prints it, and NullLogItem throws.
 */
private fun LogEntry.logDebug(message: String) {
    outputs.forEach {
        when (it) {
            is LoggerConfig -> {
                when {
                    it.forceLog -> ChannelUtils.debug(StringBuilder(), it.tagPrefix, tag, message)
                    // Without forceLog, debug output appears only when the current minimum level
                    // is 2 or lower.
                    it.minLevel.invoke().priority <= 2 -> ChannelUtils.debug(StringBuilder(), it.tagPrefix, tag, message)
                    else -> { }
                }
            }
            is Timestamps -> println("${LogFormatter.newBuilder(it)} $tag $message")
            is NullLogItem -> throw NullPointerException()
        }
    }
}
