/*
 * Binds to a local messaging service and turns its callback events into a shared flow, and
 * forwards outgoing messages and replies to it. At construction, a callback flow connects the
 * binding and subscribes a callback each time the connection becomes CONNECTED. Every event it
 * receives is re-emitted into a shared flow that callers read through messages(). Sending suspends
 * on the IO dispatcher while the binding runs the call on the service interface. BinderToService
 * turns the raw IBinder into that interface.
 */
package app.messaging2

import android.content.Context
import android.os.IBinder
import app.binder.ServiceBinding
import app.binder.ConnectionState
import app.logging2.LogEntry.LogEntryFactory
import app.logging2.d
import app.logging2.e
import messages.LocalMessageEvents
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class LocalMessagingManagerImpl(
    context: Context,
    private val dispatchers: CoroutineDispatchers
) : MessagingApi {

    @JvmField internal val logger = LogEntryFactory.create("LocalMessagingManagerImpl")
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and the other work
     * launched in it.
     */
    private val scope = CoroutineScope(dispatchers.io + SupervisorJob())

    /**
     * With no replay or buffer, events emitted while nobody collects are lost, and emit suspends
     * until current collectors take the value.
     */
    private val events = MutableSharedFlow<LocalMessageEvents>()

    private val connector = ServiceBinding(
        context,
        serviceIntent = LocalMessagingServiceIntent.serviceIntent,
        logger = LogEntryFactory.create("BinderHelper"),
        serviceProvider = BinderToService
    )

    init {
        logger.d { "init" }

        // Launched in scope during init, so the connection and subscription start as soon as the
        // object is built and last while the scope is active.
        callbackFlow<LocalMessageEvents> {
            val callback = object : MessageCallback() {
                override fun onEvent(message: LocalMessageEvents) {
                    if (isActive) {
                        logger.d { "attend to offer new local message: $message" }
                        // trySend does not suspend, and its result is not checked.
                        trySend(message)
                    }
                }
            }

            // registers the callback again each time the service connection is established
            val connectedJob = connector.connectionState
                .filter { it == ConnectionState.CONNECTED }
                .onEach {
                    logger.d { "Connected to ILocalMessagingService" }
                    // Subscribing again after each reconnect restores delivery.
                    connector.execute { service -> service.subscribe(callback) }
                }
                .launchIn(this)
            connector.connect()

            // Runs when the collecting coroutine is cancelled; it stops listening for reconnects,
            // unsubscribes if the service is reachable, then unbinds.
            awaitClose {
                logger.d { "local messaging awaitClose()" }
                connectedJob.cancel()
                connector.tryExecute { service -> service.unsubscribe(callback) }
                connector.disconnect()
            }
        }
            .onStart { logger.d { "local messaging flow started" } }
            .catch { e -> logger.e(e) { "exception while messaging" } }
            .onEach(events::emit)
            .launchIn(scope)

        // this flow is built but never collected
        callbackFlow<String> {
            logger.d { "starting esaToken callback flow" }

            val callback = object : EsaTokenCallback(this@LocalMessagingManagerImpl, { trySend(it) }) {}
            connector.execute { service -> service.addListener(callback) }

            awaitClose {
                logger.d { "closing esaToken callback flow" }

                connector.tryExecute { service -> service.removeListener(callback) }
            }
        }
    }

    override fun messages(): SharedFlow<LocalMessageEvents> = events

    override suspend fun sendMessage(
        id: String,
        payload: String
    ) {
        // The binding call runs on the IO dispatcher, so callers may invoke this from the main
        // thread.
        withContext(dispatchers.io) {
            connector.execute { service -> service.sendMessage(id, payload) }
        }
    }

    override suspend fun sendReply(id: String, payload: String) {
        withContext(dispatchers.io) {
            connector.execute { service -> service.sendReply(id, payload) }
        }
    }
}

/**
 * Passed to the binding as serviceProvider to turn the connected IBinder into the service
 * interface through the stub's asInterface.
 */
internal object BinderToService : (IBinder) -> LocalMessagingService {
    override fun invoke(binder: IBinder): LocalMessagingService = LocalMessagingService.LocalMessagingServiceStub.asInterface(binder)
}
