package sensors

import kotlinx.coroutines.flow.Flow
import ru.evlatix.music.domain.WebViewStartupConfigModel

/** The WebView startup config (app.sensors.WebViewStartupConfigRepository); closed with the view model. */
interface WebViewStartupConfigSource : AutoCloseable {
    /**
     * Nothing is read until the flow is collected.
     */
    val configFlow: Flow<WebViewStartupConfigModel>
}
