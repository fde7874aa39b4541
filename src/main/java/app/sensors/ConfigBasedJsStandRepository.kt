package app.sensors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Active url repository is taken from config.
 */
class ConfigBasedJsStandRepository(
    private val input: UrlRepository,
    private val configRepository: ConfigRepository
) : UrlSource {

    // re-evaluated whenever the input repository emits, but the value always comes from the config
    override fun getUrl(): Flow<String> =
        combine(
            // null until the first config arrives
            configRepository.configFlow.filterNotNull().map { config ->
                config.frontUrl
            },
            input.urlFlow
        ) { config, input ->
            config
        }.distinctUntilChanged()
}
