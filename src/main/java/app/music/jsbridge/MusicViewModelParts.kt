package app.music.jsbridge

import androidx.lifecycle.MutableLiveData
import app.bridge.JsMessage
import app.sensors.OnIntentCoroutine
import app.sensors.UrlRepository
import appstate.ShadeStateObserver
import gesture.Gesture
import gesture.GestureService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.evlatix.music.domain.ConfigModel
import kotlin.coroutines.Continuation

/*
 * The view model's helpers: its coroutine bodies, collectors and listeners, and the members its
 * helper files use.
 */

/** Body of the view model's startup coroutine. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartupTask(viewModel: MusicViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModelInitCoroutine(viewModel) }

/**
 * The continuation is ignored; each call returns a new block that handles this one message.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ServerActionTask(viewModel: MusicViewModel, message: JsMessage, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { serverActionCoroutine(viewModel, message) }

/**
 * The message is sent when the launched block runs, not when this function is called.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LocalMessageTask(viewModel: MusicViewModel, message: JsMessage, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.sendLocalMessage(message) }

/** Child-mode messages from user settings go to the page. */
@Suppress("FunctionName")
fun ChildModeStateCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Lets the page be inspected when the app config asks for it. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun WebViewDebugCollector(viewModel: MusicViewModel): suspend (ConfigModel) -> Unit =
    { android.webkit.WebView.setWebContentsDebuggingEnabled(it.webViewDebugEnabled) }

/** The app config goes to the page as an "applicationConfig" message. */
@Suppress("FunctionName")
fun ConfigMessageCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Keeps the encoded startup config. */
@Suppress("FunctionName")
fun <T> StartupConfigJsonCollector(state: MutableLiveData<T>): suspend (T) -> Unit = { state.setValue(it) }

/** Voice navigation: each URL is opened through reloadIfNeeded. */
@Suppress("FunctionName")
fun NavigationStateCollector(viewModel: MusicViewModel): suspend (String) -> Unit =
    { viewModel.reloadIfNeeded(it) }

/** Device info: its user-agent postfix goes to the activity (the WebView's user agent). */
@Suppress("FunctionName")
fun DeviceInfoCollector(state: MutableLiveData<Any?>): suspend (app.deviceinfo.model.DeviceInfo2) -> Unit =
    { state.setValue(it.userAgentPostfix) }

/** Replies of the remote messaging service (text, server actions) go to the page. */
@Suppress("FunctionName")
fun RemoteMessageCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Replies of the local messaging service (player, smart-data commands) go to the page. */
@Suppress("FunctionName")
fun LocalMessageCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Gestures from the TV's camera go to the activity, which hands them to the page. */
class GestureEventListener(private val viewModel: MusicViewModel) : GestureService.GestureListener {
    /**
     * postValue works from any thread; values posted before the main thread handles them are
     * merged and only the latest reaches observers.
     */
    override fun onGesture(gesture: Gesture) {
        viewModel.gestureEvents.postValue(gesture)
    }
}

/** Notification-shade state goes to the page as an "appState" message. */
class ShadeStateListener(private val viewModel: MusicViewModel) : ShadeStateObserver.ShadeStateCallback {
    override fun onShadeStateChanged(state: ShadeStateObserver.ShadeStateValue) {
        // For a state named X the message body is {"shadeState":"X"}; postValue keeps only the
        // latest of quick successive states.
        viewModel._appState.postValue(JsMessage("appState", JSONObject().put("shadeState", state.name).toString(), null, 12))
    }
}


/** Hands the JS_URL_EXTRA value to the URL repository's input. */
suspend fun UrlRepository.loadUrl(url: String) = OnIntentCoroutine(this, url)()


/** The view model's LiveData outputs: each value reaches the activity's observer. */
object LiveEvents {
    // Returns the same object typed as LiveData, so callers holding it see no setters.
    fun <T> toLiveEvent(data: MutableLiveData<T>): androidx.lifecycle.LiveData<T> = data
}

/**
 * The URL is captured at call time; reloadPage runs only when the returned block is launched.
 */
@Suppress("FunctionName")
fun ReloadPageCoroutine(viewModel: MusicViewModel, url: String): suspend CoroutineScope.() -> Unit =
    { viewModel.reloadPage(url) }
