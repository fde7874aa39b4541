package capabilities

import app.binder.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

internal class StateCollectorSubscriber(
    private val owner: CapabilitiesProviderImpl,
) {
    suspend fun run() {
        owner.logContext.d(formatter = { "onSubscription()" })

        // Here connect is called before the collecting job exists, the reverse of
        // CollectorSubscriber's order.
        owner.connectionStateHolder.connect()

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

        // Each CONNECTED emission, including one after a reconnect, runs collectItems again and
        // adds its items to stateSink. The job is kept in stateJob.
        owner.stateJob = ContextHelper.collectIn(
            flow = connectedFlow.onEach {
                owner.logContext.d(formatter = { "Connected to ICapabilitiesCollectorService" })
                owner.connectionStateHolder.collectItems(owner.stateSink::add)
            },
            context = owner.context,
        )
    }
}
