package capabilities

import app.binder.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

internal class CollectorSubscriber(
    private val owner: CapabilitiesProviderImpl,
) {
    suspend fun run() {
        owner.logContext.d(formatter = { "onSubscription()" })

        // Passes on only the CONNECTED states of the service connection
        val connectedFlow = object : Flow<ConnectionState> {
            override suspend fun collect(collector: FlowCollector<ConnectionState>) {
                owner.connectionStateHolder.state.collect { state ->
                    if (state == ConnectionState.CONNECTED) {
                        collector.emit(state)
                    }
                }
            }
        }

        // Every CONNECTED emission, including one after a reconnect, runs collectItems again and
        // adds its items to connectedSink.
        val job = ContextHelper.collectIn(
            flow = connectedFlow.onEach {
                owner.logContext.d(formatter = { "Connected to ICapabilitiesCollectorService" })
                owner.connectionStateHolder.collectItems(owner.connectedSink::add)
            },
            context = owner.context,
        )

        owner.connectedJob = job
        // Connecting only after the collecting job is set up and stored in connectedJob means the
        // CONNECTED state that connect brings about has a collector waiting for it.
        owner.connectionStateHolder.connect()
    }
}
