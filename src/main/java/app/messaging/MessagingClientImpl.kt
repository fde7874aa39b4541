package app.messaging

import app.binder.ConnectionState
import app.binder.ServiceBinding
import app.logging2.LogEntry
import app.logging2.d
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import messaging.MessagingService
import ru.evlatix.services.messaging.model.MessageName

/**
 * MessagingClient over the bound messaging service: connects at once, registers its listener
 * stub with the service on every connect, and hands what the service sends to the listeners set
 * here.
 */
class MessagingClientImpl(
    @JvmField val connection: ServiceBinding<MessagingService>,
) : MessagingClient {
    @JvmField
    val logger: LogEntry = LogEntry.LogEntryFactory.create("MessagingImpl")

    /**
     * Copy-on-write, so listeners can be added or removed while another thread walks the list.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<MessagingClient.ResponseCallback>()

    private val callback = MessagingImplHelper(this)

    /**
     * SupervisorJob keeps the register collector and the connect coroutine independent: one
     * failing does not cancel the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Every CONNECTED state registers the stub again, so a reconnect is followed by a new
        // register call.
        connection.connectionState
            .filter { it == ConnectionState.CONNECTED }
            .onEach { connection.tryExecute { service -> service.register(callback) } }
            .launchIn(scope)
        // The Java lambda is a suspend (CoroutineScope) -> Unit at run time.
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = MessagingConnectSuspendLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun sendText(text: String) {
        connection.tryExecute { service -> service.unsubscribe(text) }
    }

    override fun setListener(listener: MessagingClient.ResponseCallback) {
        // Adding a listener that is already in the list leaves a single entry.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: MessagingClient.ResponseCallback) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener)
    }

    /** Blocks until the service is connected and has answered with the message's id. */
    override fun sendMessage(
        serviceAction: ServiceAction,
        payload: Payload,
        serviceScope: ServiceScope,
        foregroundState: ForegroundState,
    ): MessageId {
        // Blocks the calling thread for as long as execute suspends, so a call from the main
        // thread stalls it.
        val id = runBlocking {
            connection.execute { service ->
                service.sendMessage(MessageName.valueOf(serviceAction.name), payload.data, serviceScope.name, foregroundState.name)
            }
        }
        logger.d { "sendMessage: $serviceAction -> $id" }
        // A null id from the service becomes an empty MessageId, never null.
        return MessageId(id.orEmpty())
    }
}
