// Stand-in for the music web page, the WebView's host: Robolectric's WebView runs no script, so this
// plays the page. answer() answers the script the app last evaluated (SDJSClient.pressBack,
// getAppState, SDJSClient.handleUrl) and records the messages sent to SDJSClient.send; call() calls
// window.Android (the object the app registered) as the page's script would.
package hosts

import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf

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
    private var answered: String? = null

    /** Answers the last evaluated script once; returns the script, or null when nothing new. */
    fun answer(): String? {
        val shadow = shadowOf(webView)
        val script = shadow.lastEvaluatedJavascript ?: return null
        val callback = shadow.lastEvaluatedJavascriptCallback
        if (script === answered) return null
        answered = script
        val result = when {
            "SDJSClient.pressBack()" in script -> takesBack.toString()
            "getAppState(" in script -> appState
            "SDJSClient.handleUrl(" in script -> handlesUrls.toString()
            "SDJSClient.send(" in script -> {
                received += script.substringAfter("SDJSClient.send(").substringBefore(");")
                "null"
            }
            else -> "null"
        }
        callback?.onReceiveValue(result)
        return script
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
