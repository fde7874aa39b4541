// Stand-in for the music web page, the WebView's host: Robolectric's WebView runs no script, so this
// plays the page. answer() answers the scripts the app evaluated (SDJSClient.pressBack,
// getAppState, SDJSClient.handleUrl), reports each URL the view loads as a page that loaded, and
// records the startup config and the messages sent to SDJSClient.send; call() calls
// window.Android (the object the app registered) as the page's script would.
package hosts

import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.ValueCallback
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.ConcurrentLinkedQueue

class PageStandIn(
    private val webView: WebView,
    /** Whether the page takes a back press (answers pressBack with true). */
    var takesBack: Boolean = false,
    /** Whether the page opens the URLs it is given itself (answers handleUrl with true). */
    var handlesUrls: Boolean = false,
    /** The page's getAppState() result, JSON text; "null" when the page has none. */
    var appState: String = "null",
) {
    /** The JSON messages the app sent to the page (SDJSClient.send), in order. */
    val received = mutableListOf<String>()
    /** window.Android.startupConfig as the app set it in the page, JSON text; null until it does. */
    var startupConfig: String? = null
    private var loadedUrl: String? = null

    /** Answers each script evaluated since the last call, in order; returns them, or null when none. */
    fun answer(): String? {
        val shadow = Shadow.extract<PageWebViewShadow>(webView)
        // A URL the view loads is a page that starts and finishes loading, as the WebView reports.
        shadow.lastLoadedUrl?.takeIf { it != loadedUrl }?.let { url ->
            loadedUrl = url
            shadow.webViewClient?.run { onPageStarted(webView, url, null); onPageFinished(webView, url) }
        }
        val scripts = shadow.scripts
        val answered = mutableListOf<String>()
        while (true) {
            val (script, callback) = scripts.poll() ?: break
            val result = when {
                "SDJSClient.pressBack()" in script -> takesBack.toString()
                "getAppState(" in script -> appState
                "SDJSClient.handleUrl(" in script -> handlesUrls.toString()
                "window.Android.startupConfig = " in script -> {
                    startupConfig = script.substringAfter("window.Android.startupConfig = ").substringBefore(";\n")
                    "null"
                }
                "SDJSClient.send(" in script -> {
                    received += script.substringAfter("SDJSClient.send(").substringBefore(");")
                    "null"
                }
                else -> "null"
            }
            callback?.onReceiveValue(result)
            answered += script
        }
        return answered.takeIf { it.isNotEmpty() }?.joinToString("\n")
    }

    /** Calls window.Android.<method>(args) as the page's script does. */
    fun call(method: String, vararg args: Any?): Any? {
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
            ?: error("window.Android is not registered")
        val target = bridge.javaClass.methods.first {
            it.name == method && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        }
        return target.invoke(bridge, *args)
    }
}

/** Robolectric's WebView shadow keeping every script the app evaluates, not only the last (robolectric.properties). */
@Implements(WebView::class)
class PageWebViewShadow : ShadowWebView() {
    val scripts = ConcurrentLinkedQueue<Pair<String, ValueCallback<String>?>>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script to callback
        super.evaluateJavascript(script, callback)
    }
}
