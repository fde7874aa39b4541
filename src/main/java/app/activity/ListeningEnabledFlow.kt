package app.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.evlatix.music.domain.ConfigModel

/**
 * Emits isWVhdmiAffectEnabled for every config emission; repeated equal values are not filtered out.
 */
class ListeningEnabledFlow(private val source: Flow<ConfigModel>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { config ->
            collector.emit(config.isWVhdmiAffectEnabled)
        }
    }
}
