/*
 * For each page parameter string from upstream, reads a startup config and emits the string paired
 * with that config encoded as JSON.
 */
package app.music.jsbridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import ru.evlatix.music.domain.WebViewStartupConfigModel

/**
 * Pairs each page parameter string with the current web view startup config encoded as JSON.
 */
class StartupPageFlow(
    val upstream: NonEmptyStringFlow,
    val viewModel: MusicViewModel,
) : Flow<Pair<String, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        // Within each string, first() suspends until the config flow yields a value, so the config
        // is read again for every string.
        upstream.collect { pageParams ->
            val startupConfig: WebViewStartupConfigModel = viewModel.startupConfigSource.configFlow.first()
            val json = viewModel.json
            collector.emit(pageParams to json.encodeToString(startupConfig))
        }
    }
}
