package app.messaging3

import app.binder.ServiceBinding
import app.binder.ServiceConnectionWaiter
import app.connection.ConnectionState
import app.coroutines.ContextHelper
import app.jobs.JobFactory
import app.logging.ChannelUtils
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.logging2.NullLogItem
import app.logging2.Timestamps
import app.messages.MusicMessage
import app.params.ServiceParams
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import coroutine.runtime.LocalMessageCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.f0_2
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.internal.d_2
import logformat.LogFormatter
import music.messaging.MusicMessagingListenerWrapperImpl

/**
 * Exposes music messages from a bound service. Binding lasts only while the flow is collected, and
 * connecting waits up to 3000 ms.
 */
public class MusicMessagingManager(
    params: ServiceParams,
    private val dispatchers: CoroutineDispatchers
) : MessagingFlowSource {
    private val logger: LogEntry = LogEntry.LoggerFactory.create("MusicMessagingManagerImpl")
    private val connectionHelper = MusicMessagingListenerWrapperImpl(dispatchers)

    private val serviceConnection = ServiceConnectionWaiter(
        ServiceBinding(params.context, params.intent, params.logger, params.asInterface),
        params.logger,
        3000L
    )

    private val scope: d_2 =
        ContextHelper.createScope(dispatchers.c().plus(JobFactory.newJob()))
    private val ioDispatcher: LocalMessageCoroutine = dispatchers.b()
    private val messagesFlow: Flow<MusicMessage>

    init {
        logger.logDebug("init")

        // The whole chain, including the subscription and completion hooks, runs on ioDispatcher.
        messagesFlow = ContextHelper.flowOn(
            connectionHelper.messages.onSubscription {
                logger.logDebug("onSubscription()")
                // Registers the listener again every time the service gets connected.
                ContextHelper.launchIn(
                    f0_2({ _: ConnectionState ->
                        logger.logDebug("Connected to IMusicMessagingService")
                        serviceConnection.withService { connectedService ->
                            connectedService.registerListener(connectionHelper)
                        }
                    }, ConnectionStateFlow(serviceConnection.connectionState())),
                    scope
                )

                // The listener and the connection observer are ready before connect() is called,
                // so the first CONNECTED state is not missed.
                connectionHelper.start()

                serviceConnection.connect()
            }.onCompletion { cause ->
                logger.logDebug("onCompletion(), reason (if any): $cause")

                // The observer is cancelled first, so a late CONNECTED state cannot register the
                // listener again during teardown.
                ContextHelper.cancelContext(scope.i)

                connectionHelper.stop()

                // The listener is unregistered only while a service is bound, and this runs before
                // disconnect() drops the binding.
                serviceConnection.runIfConnected {
                    it.unregisterListener(connectionHelper)
                }
                serviceConnection.disconnect()
            },
            ioDispatcher
        )
    }

    override val messages: Flow<MusicMessage>
        get() = messagesFlow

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
                val state = value
                // Any other state is dropped, not passed on.
                if (state == ConnectionState.CONNECTED) {
                    downstream.emit(value)
                }
            }
        }

    }
}

private fun LogEntry.logDebug(message: String) {
    items.forEach {
        when (it) {
            is LoggerConfig -> {
                when {
                    it.sendLocal -> ChannelUtils.debug(StringBuilder(), it.tag, tag, message)
                    // Without sendLocal, debug output appears only when the current minimum level
                    // is 2 or lower.
                    it.level.current().minLevel <= 2 -> ChannelUtils.debug(StringBuilder(), it.tag, tag, message)
                    else -> { }
                }
            }
            is Timestamps -> println("${LogFormatter.prefix(it)} $tag $message")
            is NullLogItem -> throw NullPointerException()
        }
    }
}
