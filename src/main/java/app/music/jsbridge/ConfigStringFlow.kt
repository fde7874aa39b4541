/*
 * Maps each ConfigModel from the upstream flow to its JSON string, using the supplied Json
 * converter.
 */
package app.music.jsbridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evlatix.music.domain.ConfigModel

/**
 * Encodes each application config as a JSON string.
 */
class ConfigStringFlow(val upstream: Flow<ConfigModel>, val converter: Json): Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // Each collect call collects upstream again, and models are encoded one by one in the order
    // they arrive.
    upstream.collect { model ->
      collector.emit(converter.encodeToString(model))
    }
  }
}
