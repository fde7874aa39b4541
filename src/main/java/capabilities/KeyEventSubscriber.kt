package capabilities

import app.binder.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.Continuation

internal class KeyEventSubscriber(
    private val owner: CapabilitiesProviderImpl,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (FlowCollector<*>) -> Unit {
    /**
     * The collector is not used; subscribing only connects and starts the registering job.
     */
    override suspend fun invoke(collector: FlowCollector<*>) = run()

    suspend fun run() {
        owner.logger.d(message = { "onSubscription()" })

        // Here connect is called before the collecting job exists, the reverse of
        // TvStateSubscriber's order.
        owner.serviceHolder.connect()

        // Passes on only the CONNECTED states of the service connection
        val connectedFlow = object : Flow<ConnectionState> {
            override suspend fun collect(collector: FlowCollector<ConnectionState>) {
                // States other than CONNECTED are dropped, so a disconnect never triggers a
                // registration.
                owner.serviceHolder.connectionState.collect { state ->
                    if (state == ConnectionState.CONNECTED) {
                        collector.emit(state)
                    }
                }
            }
        }

        // Each CONNECTED emission, including one after a reconnect, runs again and
        // registers the keyEventListener with the service again. The job is kept in keyEventJob.
        owner.keyEventJob = connectedFlow.onEach {
                owner.logger.d(message = { "Connected to ICapabilitiesCollectorService" })
                // execute hands over the connected service, and the listener registers with that
                // instance.
                owner.serviceHolder.execute { owner.keyEventListener.register(it) }
            }.launchIn(owner.scope)
    }
}
