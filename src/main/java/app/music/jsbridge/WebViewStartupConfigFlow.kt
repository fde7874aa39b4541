/*
 * Maps each WebViewStartupConfigModel from upstream to its JSON string with the supplied Json
 * converter, keeping the order in which they arrive.
 */
package app.music.jsbridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evlatix.music.domain.WebViewStartupConfigModel

/**
 * Encodes each web view startup config as a JSON string.
 */
class WebViewStartupConfigFlow(val upstream: Flow<WebViewStartupConfigModel>, val converter: Json): Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // An exception from encodeToString escapes collect and ends the collection for this collector.
    upstream.collect { model ->
      collector.emit(converter.encodeToString(model))
    }
  }
}
