package app.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.evlatix.music.domain.ConfigModel

/**
 * Emits wvHdmiAffectEnabled for every config emission; repeated equal values are not filtered out.
 */
class ListeningEnabledFlow(private val source: Flow<ConfigModel>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { config ->
            collector.emit(config.wvHdmiAffectEnabled)
        }
    }
}

/** The config's isWVhdmiAffectEnabled under the name read above. */
internal val ConfigModel.wvHdmiAffectEnabled: Boolean
    get() = isWVhdmiAffectEnabled
