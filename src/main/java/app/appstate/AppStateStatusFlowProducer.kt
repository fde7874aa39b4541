package app.appstate

import app.appstate.AppStateStatusFlow.run
import app.state.ReadyState
import kotlinx.coroutines.channels.ProducerScope

/**
 * Body of the manager's status flow: [AppStateStatusFlow.run] for [manager], which registers the
 * status listener on every connect and removes it when the flow is closed.
 */
class AppStateStatusFlowProducer(
    private val manager: AppStateManagerImpl,
) : suspend (ProducerScope<ReadyState>) -> Unit {
    /**
     * Each invocation runs its own producer, with its own listener and registration.
     */
    override suspend fun invoke(producer: ProducerScope<ReadyState>) {
        // with puts the run extension in scope, with producer as its receiver.
        with(AppStateStatusFlow) { producer.run(manager) }
    }
}
