package app.music.jsbridge

import app.bridge.JsMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each encoded application config into an "applicationConfig" message.
 */
class ApplicationConfigFlow(val upstream: ConfigStringFlow): Flow<JsMessage> {
  override suspend fun collect(collector: FlowCollector<JsMessage>) {
    // The encoded string is passed as is, giving one message per emitted config.
    upstream.collect { config ->
      collector.emit(JsMessage("applicationConfig", config, null, 12))
    }
  }
}
