/*
 * Wraps one attached WebView as the WebController: attach configures it once and installs the page
 * and console clients, and later calls run JavaScript through executeLoggedJsScript, mostly routed
 * into the page's SDJSClient object by wrapSdJsScript. loadPage records the URL and startup
 * config, then waits for the first non-null config to decide between asking the page to handle the
 * URL and loading it directly, with UrlHandledCallback loading it when the page declines. The
 * webView field is the shared state: detachWebView must run before another attach, and while it is
 * null scripts are skipped and any callback receives "null".
 */
package app.ralneto

import android.content.Intent
import android.graphics.Color
import android.webkit.ConsoleMessage
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.annotation.VisibleForTesting

import com.obvator.core.logging.domain.LoggerFactory

import app.metrics.ConnectionTracker

import app.bridge.JsMessage

import device.DeviceModel

import gesture.Gesture

import ru.evlatix.music.domain.ConfigModel
import ru.evlatix.visualizer.VisualizerActivity

import app.music.jsbridge.MusicViewModel

import app.sensors.ConfigRepository

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine

import org.intellij.lang.annotations.Language
import org.json.JSONObject

class RalneToProxyImpl(
    private val configRepository: ConfigRepository,
    private val connectionTracker: ConnectionTracker,
    factory: LoggerFactory,
) : WebController {
    @JvmField
    internal val logger = factory.get("RalneToProxyImpl")

    /**
     * Null until attach and again after detachWebView; each method checks it and does nothing, or
     * logs an error, while it is null.
     */
    private var webView: WebView? = null

    /**
     * The WebView's default user agent captured at attach, before any postfix, so
     * setUserAgentPostfix appends to this base rather than to an earlier postfix.
     */
    @VisibleForTesting
    internal var userAgent: String = ""

    @VisibleForTesting
    @JvmField
    internal var currentUrl: String? = null

    /**
     * Script text from loadPage that applyStartupConfig inserts verbatim as a JavaScript
     * expression, so it has to be a valid literal such as a JSON object.
     */
    @VisibleForTesting
    internal var startupConfig: String? = null

    override fun attach(
        webView: WebView,
        listener: WebViewErrorListener,
        bridge: MusicViewModel,
    ) {
        // A second attach without detachWebView is refused, so the first WebView keeps its
        // settings and clients.
        if (this.webView == null) {
            this.webView = webView

            webView.setBackgroundColor(Color.TRANSPARENT)
            // Exposes the bridge to page scripts as window.Android, the object that
            // applyStartupConfig later writes into.
            webView.addJavascriptInterface(bridge, "Android")

            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                allowContentAccess = true
                useWideViewPort = false

                setNeedInitialFocus(false)
                cacheMode = WebSettings.LOAD_DEFAULT
                allowFileAccess = false
                allowUniversalAccessFromFileURLs = false
            }

            userAgent = webView.settings.userAgentString

            // SberPortal devices get a marker appended to the user agent
            if (Build.PRODUCT.lowercase().let { device ->
                    DeviceModel.values()
                        .firstOrNull { it.matcher.matches(device) } ?: DeviceModel.UNKNOWN
                } == DeviceModel.STARGATE
            ) {
                // Skipped when the default agent already contains the marker, so it is not added
                // twice.
                if (!userAgent.contains("stargate")) {
                    // setUserAgentPostfix here sets the user agent to the saved default plus this marker and
                    // loads no page.
                    setUserAgentPostfix("(stargate; SberPortal)")
                }
            }

            webView.webViewClient = WebPageClient(this, listener)
            webView.webChromeClient = WebConsoleClient(this)
        } else {
            logger.e { "got detached webView, please call detachWebView method first" }
        }
    }

    override fun detachWebView() {
        webView = null
        currentUrl = null
        userAgent = ""
    }

    override fun resumeWebView() {
        webView?.let { webView ->
            logger.d { "resume webView" }
            // The WebView resumes before lifecycleOnResume is sent, the reverse of pauseWebView,
            // which sends lifecycleOnPause before pausing.
            webView.onResume()
            webView.resumeTimers()
            sendMessage(JsMessage("lifecycleOnResume", meta = JsMessage.JsMessageOptions()))
        }
    }

    override fun pauseWebView() {
        webView?.let { webView ->
            logger.d { "pause webView" }
            sendMessage(JsMessage("lifecycleOnPause", meta = JsMessage.JsMessageOptions()))
            webView.onPause()
            webView.pauseTimers()
        }
    }

    override fun sendMessage(message: JsMessage) {
        val jsonString = message.toJson()
        // The message JSON goes in unquoted as an object literal argument, and nothing runs unless
        // SDJSClient exists in the page.
        val script = wrapSdJsScript("""SDJSClient.send($jsonString);""")
        logger.i { "send: new format message sent $jsonString" }
        executeLoggedJsScript(script)
    }

    override fun onGesture(gesture: Gesture) {
        when (gesture) {
            // Only these three gestures map to a script; any other gesture yields null and nothing
            // is evaluated.
            Gesture.DOUBLE_PRESS -> wrapSdJsScript("""SDJSClient.togglePlay();""")
            Gesture.HOLD -> wrapSdJsScript("""SDJSClient.toggleIsFavorite(true);""")
            Gesture.RELEASE -> wrapSdJsScript("""SDJSClient.toggleIsFavorite(false);""")
            else -> null
        }
            ?.let { js ->
                executeLoggedJsScript(js)
            }
    }

    override fun setUserAgentPostfix(postfix: String) {
        // Built from the saved default each time, so calling with "a" and then "b" leaves
        // "<default> b", not both postfixes.
        webView?.settings?.userAgentString = "$userAgent $postfix"
    }

    override suspend fun getAppState(): String {
        // Suspends until the WebView returns the script value; JsResultCallback maps a JSON null,
        // including the "null" sent when detached, to "{}".
        return suspendCancellableCoroutine { cont ->
            executeLoggedJsScript(getAppStateScript(), JsResultCallback<String>(cont))
        }
    }

    override suspend fun loadPage(url: String, config: String?) {
        logger.d { "try to load page $url" }
        // URL and config are stored even when detached, so currentUrl and startupConfig hold the
        // last request either way.
        currentUrl = url
        startupConfig = config
        webView?.let { webView ->
            tryToOpenUrl(url, webView)
        } ?: logger.e { "try to init page on detached webView" }
    }

    override fun pressBack(callback: BackPressCallback) {
        // The value of SDJSClient.pressBack() reaches callback through ValueCallbackAdapter.
        executeLoggedJsScript(
            wrapSdJsScript("""SDJSClient.pressBack();"""),
            ValueCallbackAdapter(callback)
        )
    }

    override fun setKeepScreenOnEnabled(enabled: Boolean) {
        webView?.keepScreenOn = enabled
    }

    override fun setVisualizerActive(active: Boolean) {
        // Only activation acts here; passing false does nothing.
        if (active) {
            webView?.let { webView ->
                webView.context.startActivity(Intent(webView.context, VisualizerActivity::class.java))
            }
        }
    }

    private fun executeLoggedJsScript(script: String, valueCallback: ValueCallback<String>? = null) {
        webView?.evaluateJavascript(script, valueCallback)
            ?: run {
                logger.e { "try to call js script when webView is not attached" }
                // Callers waiting on a result, such as getAppState, are still resumed, with the
                // same "null" a missing value would produce.
                valueCallback?.onReceiveValue("null")
            }
    }


    private suspend fun tryToOpenUrl(
        url: String,
        webView: WebView
    ) {
        // JSONObject.quote turns the URL into a quoted, escaped JavaScript string literal, so
        // quotes inside it cannot end the argument early.
        val script = wrapSdJsScript("""SDJSClient.handleUrl(${JSONObject.quote(url)});""")

        val callback = UrlHandledCallback(this, webView, url)

        // Suspends until the repository emits a non-null config; if none is ever emitted, the page
        // is never opened.
        val config: ConfigModel = configRepository.configFlow.filterNotNull().first()

        // The tracker is notified in both branches before the page is opened, whether by script or
        // by a direct load.
        if (config.jsUrlHandlerEnabled) {
            connectionTracker.onUrlOpened(url)
            // If the page does not answer "true", UrlHandledCallback falls back to loadUrl with
            // the same URL.
            webView.evaluateJavascript(script, ValueCallbackAdapter(callback))
        } else {
            connectionTracker.onUrlOpened(url)
            webView.loadUrl(url)
        }
    }

    companion object {
        /**
         * WebConsoleClient's branch for a console level: 1 error, 2 warning, 3 debug, else info.
         */
        @JvmStatic
        fun consoleLevelIndex(level: ConsoleMessage.MessageLevel): Int = when (level) {
            ConsoleMessage.MessageLevel.ERROR -> 1
            ConsoleMessage.MessageLevel.WARNING -> 2
            ConsoleMessage.MessageLevel.DEBUG -> 3
            else -> 0
        }

        /**
         * Args are inserted with toString and joined by ", " without quoting, so with none the
         * call is getAppState(); the try block's last expression becomes the script value, which
         * is the function's return or null when the function is missing or throws.
         */
        private fun getAppStateScript(vararg args: Any?) = """try {
               if (typeof getAppState === 'function') {
                   getAppState(${args.joinToString(", ")});
               } else {
                   console.error("no such function as getAppState");
                   null;
               }
           } catch (error) {
               console.error(error);
               null;
           }"""

        fun wrapSdJsScript(
            @Language("js") script: String,
        ): String {
            // Runs script only when SDJSClient is a non-null object; otherwise it writes an error
            // to the page console.
            return """
        if (typeof SDJSClient === 'object' && SDJSClient !== null) {
            $script
        }else{
            console.error("SDJSClient is not initialized"); 
        }
    """
        }

        // Puts the startup config into window.Android unless the page already has one
        @JvmStatic
        fun applyStartupConfig(instance: RalneToProxyImpl) {
            // Null when loadPage got no config; then nothing is injected and an error is logged.
            if (instance.startupConfig != null) {
                instance.logger.d { "apply new startup" }
                instance.executeLoggedJsScript(
                    """
        if (typeof window.Android === 'object' && window.Android !== null) {
            if(typeof window.Android.startupConfig ==='object' && window.Android.startupConfig !== null){
                console.debug("startup config already initialized");
            }else{
                window.Android.startupConfig = ${instance.startupConfig};
            }
        }else{
            console.error("window.Android is not initialized"); 
        }
    """
                )
            } else {
                instance.logger.e { "startup config is null" }
            }
        }
    }
}
