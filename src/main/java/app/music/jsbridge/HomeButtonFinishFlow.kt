/*
 * Gates home-button signals on configuration: each collector is wrapped so that every upstream
 * value is checked against the config before it reaches downstream.
 */
package app.music.jsbridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import ru.evlatix.music.domain.ConfigModel

/**
 * Passes upstream values on only while the current config has the home-button flag set.
 */
class HomeButtonFinishFlow(private val upstream: Flow<Unit>, private val model: MusicViewModel) :
    Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(HomeButtonFinishCollector(collector, model))
    }

    class HomeButtonFinishCollector(
        private val downstream: FlowCollector<Unit>,
        private val model: MusicViewModel
    ) :
        FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            val context = model.configRepository.configFlow.filterNotNull()
            // Suspends until a non-null config exists and reads it afresh for each value, so a
            // config change applies to the next signal.
            val config: ConfigModel = context.first()

            if (config.finishApkOnHomeButton) {
                downstream.emit(value)
            }
        }
    }
}
