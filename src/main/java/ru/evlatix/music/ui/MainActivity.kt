/*
 * Hosts the app's web page in a WebView and connects it to a MusicViewModel through a
 * WebController, with collaborators fetched lazily from Koin. onCreate attaches the WebView to the
 * controller, handles the launch intent and then routes view-model flows and live data into the
 * controller. Lifecycle callbacks stop and resume the page through WebViewJsStopHelper and install
 * or clear the media session's app state provider. Back presses go to the page first and reach the
 * default handling only if the page does not handle them.
 */
package ru.evlatix.music.ui

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceError
import androidx.appcompat.app.AppCompatActivity
import app.activity.WebViewJsStopHelper
import app.activity.WebViewJsStopHelper.JsActivityEvent
import databinding.MainLayoutBinding
import flows.collectFlow
import app.logging2.LogEntry
import app.logging2.d
import app.logging2.e
import mediasession.MediaSessionController
import mediasession.AppStateProvider
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.music.jsbridge.MusicViewModel
import app.metrics.ConnectionTracker
import app.ralneto.WebController
import webview.ScaleProvider

public class MainActivity : AppCompatActivity() {
    public val viewModelHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<MusicViewModel>() }
    /**
     * Unsynchronized, so its first read must happen on one thread; onCreate reads it on the main
     * thread before anything else uses it.
     */
    public val layoutBindingHolder = lazy(LazyThreadSafetyMode.NONE) { MainLayoutBinding.inflate(layoutInflater) }
    public val connectionTrackerHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConnectionTracker>() }
    public val mediaSessionHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MediaSessionController>() }
    public val webControllerHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<WebController>() }
    public val webViewJsStopHelperHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<WebViewJsStopHelper>() }
    public val scaleProviderHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ScaleProvider>() }
    public val logger = LogEntry.create("Music.MainActivity")

    public override fun onBackPressed() {
        // The default back behavior runs only when the controller's callback reports that the page
        // did not handle the press.
        webController.pressBack { handled ->
            logger.d { "jsBackPress: $handled" }
            if (!handled) super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutBinding = layoutBindingHolder.value
        setContentView(layoutBinding.root)

        val webView = layoutBinding.webView

        // Attaching happens before the flows below are collected, so loadPage and sendMessage
        // reach a controller that already has its WebView; load errors are forwarded to the view
        // model's error events.
        webController.attach(
            webView,
            { error: WebResourceError -> this.viewModel.webResErrorEvents.onReceivedError(error) },
            viewModel
        )
        // When the provider returns null, no initial scale is set and the WebView keeps its
        // default.
        scaleProviderHolder.value.scale?.let(webView::setInitialScale)

        // addMid is true only on a fresh start; a recreated activity with saved state passes
        // false, while onNewIntent always passes true.
        handleIntent(intent, savedInstanceState == null)

        collectFlow(webViewJsStopHelperHolder.value.events(), ::handleJsActivityEvent)
        collectFlow(viewModel.messageCollector) { message -> this.webController.sendMessage(message) }
        // Each pageFlow element is destructured into the URL and the startup config used to load
        // it.
        collectFlow(viewModel.pageFlow) { (url, startupConfig) -> this.webController.loadPage(url, startupConfig) }
        viewModel.keepScreenOnState.observe(this) { enabled -> this.webController.setKeepScreenOnEnabled(enabled) }
        viewModel.closeEvent.observe(this) { finish() }
        viewModel.appStateFlow.observe(this, webController::sendMessage)
        viewModel.visualizerActiveFlow.observe(this) { active -> this.webController.setVisualizerActive(active) }
        viewModel.jsMessagesFlow.observe(this) { message -> this.webController.sendMessage(message) }
        viewModel.userAgentPostfix.observe(this) { postfix -> this.webController.setUserAgentPostfix(postfix) }
        viewModel.gestureEvents.observe(this) { gesture -> this.webController.onGesture(gesture) }
    }

    /**
     * The when covers both events, STOP and ACTIVATE.
     */
    private fun handleJsActivityEvent(event: JsActivityEvent) {
        logger.d { "jsActEvent: $event" }
        when (event) {
            // STOP pauses the page's view and timers, ACTIVATE resumes them.
            JsActivityEvent.STOP -> webController.pauseWebView()
            JsActivityEvent.ACTIVATE -> webController.resumeWebView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.d { "onDestroy" }
        // webController.detachWebView() runs after super.onDestroy(), once the activity is already being
        // destroyed.
        webController.detachWebView()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The connection tracker sees the new intent before the view model handles it.
        connectionTrackerHolder.value.onIntentReceived(intent)
        handleIntent(intent, true)
    }

    override fun onPause() {
        super.onPause()
        // The page's web view is stopped while paused; the watch that runs it again starts on resume.
        webViewJsStopHelperHolder.value.onWVContainerPaused()
        logger.d { "onPause()" }
        // Clearing the reference on pause means the media session gets an app state provider only
        // while the activity is resumed.
        mediaSessionHolder.value.activityRef.set(null)
    }

    override fun onResume() {
        super.onResume()
        logger.d { "onResume()" }
        webViewJsStopHelperHolder.value.onWVContainerResumed()
        // The provider reads state from the page only when asked, through the suspending
        // getAppState call.
        mediaSessionHolder.value.activityRef.set(object : AppStateProvider {
            override suspend fun provide(): String = webController.getAppState()
        })
    }

    override fun onStop() {
        super.onStop()
        logger.d { "onStop()" }
    }

    public val viewModel: MusicViewModel
        get() = viewModelHolder.value

    public val webController: WebController
        get() = webControllerHolder.value

    /**
     * A RuntimeException from the view model is logged with the intent's action and data instead
     * of crashing the activity; other throwables still propagate.
     */
    public fun handleIntent(intent: Intent, addMid: Boolean) {
        try {
            viewModel.handleIntent(intent, addMid)
        } catch (e: RuntimeException) {
            logger.e(e) { "onNewIntent: ${intent.action}, ${intent.dataString}" }
        }
    }

    public companion object {
        public const val INITIAL_INDEX: Int = 0
    }
}
