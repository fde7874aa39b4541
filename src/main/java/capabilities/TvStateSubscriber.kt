package capabilities

import app.binder.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.Continuation

internal class TvStateSubscriber(
    private val owner: CapabilitiesProviderImpl,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (FlowCollector<*>) -> Unit {
    /**
     * The collector is not used; subscribing only starts the registering job and then connects.
     */
    override suspend fun invoke(collector: FlowCollector<*>) = run()

    suspend fun run() {
        owner.logger.d(message = { "onSubscription()" })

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

        // Every CONNECTED emission, including one after a reconnect, runs again and
        // registers the tvStateListener with the service again.
        val job = connectedFlow.onEach {
                owner.logger.d(message = { "Connected to ICapabilitiesCollectorService" })
                // execute hands over the connected service, and the listener registers with that
                // instance.
                owner.serviceHolder.execute { owner.tvStateListener.register(it) }
            }.launchIn(owner.scope)

        owner.tvStateJob = job
        // Connecting only after the collecting job is set up and stored in tvStateJob means the
        // CONNECTED state that connect brings about has a collector waiting for it.
        owner.serviceHolder.connect()
    }
}
