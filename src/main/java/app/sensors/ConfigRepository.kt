/*
 * Turns each raw config string from clock into a ConfigModel and keeps the latest result in a
 * state flow. The flow is started eagerly in scope, so it tracks configs before anyone collects
 * it. It starts as null.
 */
package app.sensors

import app.config.RawConfigProvider
import com.obvator.core.logging.domain.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.evlatix.music.domain.ConfigModel

/**
 * Holds the parsed application config.
 */
class ConfigRepository(
    private val parser: Json,
    scope: CoroutineScope,
    factory: LoggerFactory,
    clock: RawConfigProvider
) {
    private val logger = factory.get("ConfigRepository")

    val configFlow: Flow<ConfigModel?> = clock.getConfigFlow().map { json ->
        if (json == null) {
            logger.w { "application config is null" }
            null
        } else {
            logger.i { "got new config" }
            // A parse failure is logged and becomes null rather than ending the flow, so a later
            // valid config can still replace it.
            try {
                parser.decodeFromString<ConfigModel>(json as String)
            } catch (t: Throwable) {
                logger.e(t) { "unable to parse config" }
                null
            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, null)
}
