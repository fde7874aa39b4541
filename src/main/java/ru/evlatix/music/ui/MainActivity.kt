package ru.evlatix.music.ui

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceError
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityController as WebViewJsStopHelper
import app.activity.ActivityController.ActivityEvent as JsActivityEvent
import databinding.MainLayoutBinding
import flows.collectFlow
import app.logging2.LogEntry as Logger
import app.logging2.d
import app.logging2.e
import mediasession.MediaSessionController
import mediasession.AppStateProvider
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.music.jsbridge.MusicViewModel
import app.metrics.ConnectionTracker
import app.ralneto.WebController
import app.ralneto.ErrorHandler
import app.bridge.JsMessage
import webview.ScaleProvider

public class MainActivity : AppCompatActivity() {
    public val viewModelHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<MusicViewModel>() }
    /**
     * NONE is enough because the binding is first read in onCreate on the main thread.
     */
    public val layoutBindingHolder = lazy(LazyThreadSafetyMode.NONE) { MainLayoutBinding.inflate(layoutInflater) }
    public val intentHandlerHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConnectionTracker>() }
    public val mediaSessionHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MediaSessionController>() }
    public val navigatorHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<WebController>() }
    public val jsEventsHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<WebViewJsStopHelper>() }
    public val delayConfigHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ScaleProvider>() }
    public val logger = Logger.get("Music.MainActivity")

    public override fun onBackPressed() {
        // The system back handling runs only when the web page reports it did not consume the
        // press; the decision arrives asynchronously in the callback.
        navigator.onBackPressedResult { needStop ->
            logger.d { "jsBackPress: $needStop" }
            if (!needStop) super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutBinding = layoutBindingHolder.value
        setContentView(layoutBinding.root)

        val ralneTo = layoutBinding.webView
        val navigator = navigator
        val viewModel = viewModel

        navigator.attach(
            ralneTo,
            { error: WebResourceError -> this.viewModel.errorReporter.report(error) },
            viewModel
        )
        // A null scale leaves the WebView's default initial scale untouched.
        delayConfigHolder.value.scale?.let(ralneTo::setInitialScale)

        // The second argument is true only on a fresh launch, so a recreated activity passes
        // false; intents from onNewIntent always pass true.
        handleIntent(intent, savedInstanceState == null)

        collectFlow(jsEventsHolder.value.events(), ::handleJsActivityEvent)
        collectFlow(viewModel.messageCollector) { message -> this.navigator.sendMessage(message) }
        collectFlow(viewModel.stateCollector) { state -> this.navigator.applyState(state) }
        viewModel.keepScreenOnData.observe(this) { enabled -> this.navigator.setKeepScreenOnEnabled(enabled) }
        viewModel.closeEvent.observe(this) { finish() }
        viewModel.appStateFlow.observe(this, navigator::setAppState)
        viewModel.visualizerActiveFlow.observe(this) { active -> this.navigator.setVisualizerActive(active) }
        viewModel.jsMessagesFlow.observe(this) { banner -> this.navigator.processBanner(banner) }
        viewModel.radioStates.observe(this) { radioState -> this.navigator.processRadioState(radioState) }
        viewModel.gestureEvents.observe(this) { gesture -> this.navigator.setCallback(gesture) }
    }

    private fun handleJsActivityEvent(event: JsActivityEvent) {
        logger.d { "jsActEvent: $event" }
        when (event) {
            // STOP pauses the page's view and timers, ACTIVATE resumes them.
            JsActivityEvent.STOP -> navigator.reload()
            JsActivityEvent.ACTIVATE -> navigator.destroy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.d { "onDestroy" }
        // navigator.resume() runs after super.onDestroy(), once the activity is already being
        // destroyed.
        navigator.resume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentHandlerHolder.value.track(intent)
        handleIntent(intent, true)
    }

    override fun onPause() {
        super.onPause()
        // JS stop events are watched while paused and stopped again on resume.
        jsEventsHolder.value.start()
        logger.d { "onPause()" }
        // Clearing the reference on pause means the media session gets a user agent provider only
        // while the activity is resumed.
        mediaSessionHolder.value.activityRef.set(null)
    }

    override fun onResume() {
        super.onResume()
        logger.d { "onResume()" }
        jsEventsHolder.value.stop()
        mediaSessionHolder.value.activityRef.set(object : AppStateProvider {
            override suspend fun provide(): String = navigator.getUserAgent()
        })
    }

    override fun onStop() {
        super.onStop()
        logger.d { "onStop()" }
    }

    public val viewModel: MusicViewModel
        get() = viewModelHolder.value

    public val navigator: WebController
        get() = navigatorHolder.value

    public fun handleIntent(intent: Intent, success: Boolean) {
        // A RuntimeException from intent handling is logged with the action and data and then
        // dropped, so a bad intent does not crash the activity.
        try {
            viewModel.handleIntent(intent, success)
        } catch (e: RuntimeException) {
            logger.e(e) { "onNewIntent: ${intent.action}, ${intent.dataString}" }
        }
    }

    public companion object {
        public const val INITIAL_INDEX: Int = 0
    }
}

/** The tracker records every intent the activity gets. */
private fun ConnectionTracker.track(intent: Intent) = onIntent(intent)

/*
 * The activity's names for the WebController calls whose behaviour fits (the controller's own names
 * are scrambled): the back press goes to the page, messages and banners are sent to it, the page
 * URL opens with its startup config, the device's user-agent postfix is applied, and onDestroy
 * detaches the WebView.
 */
private fun WebController.onBackPressedResult(handler: ErrorHandler) = setErrorHandler(handler)

private fun WebController.sendMessage(message: JsMessage) = setListener(message)

private fun WebController.setAppState(message: JsMessage) = setListener(message)

private fun WebController.processBanner(message: JsMessage) = setListener(message)

private suspend fun WebController.applyState(state: Pair<String, String>) = evaluateJs(state.first, state.second)

private fun WebController.processRadioState(radioState: Any?) = loadUrl(radioState)

private fun WebController.resume() = onResume()
