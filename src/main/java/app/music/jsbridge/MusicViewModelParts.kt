package app.music.jsbridge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bridge.JsMessage
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.logging2.i
import app.sensors.OnIntentCoroutine
import app.sensors.UrlRepository
import appstate.AppStateObserver
import gesture.Gesture
import gesture.GestureService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import l7.Verbosity
import org.json.JSONObject
import ru.evlatix.music.domain.ConfigModel
import kotlin.coroutines.Continuation

/*
 * The view model's names for the helpers of this package (the helper files keep their own names),
 * and the members its callers use.
 */

typealias UrlStateFlow = StartupPageFlow
typealias BufferedUrlFlow = NonEmptyStringFlow
typealias MessageFlowAdapter = NonEmptyStringFlow
typealias EventStateFlow = ConfigFlow
typealias ConfigMessageFlow = ApplicationConfigFlow
typealias PreferencesMappedFlow = ConfigStringFlow
typealias ServiceHostUrlFlow = WebViewStartupConfigFlow

fun <T> v_2(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

fun <T : Any> e0_2(flow: Flow<T?>): Flow<T> = flow.filterNotNull()

/** Body of the view model's startup coroutine. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartupTask(viewModel: MusicViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModelInitCoroutine(viewModel) }

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ServerActionTask(viewModel: MusicViewModel, message: JsMessage, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { serverActionCoroutine(viewModel, message) }

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LocalMessageTask(viewModel: MusicViewModel, message: JsMessage, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.sendLocalMessage(message) }

/** Child-mode messages from user settings go to the page. */
@Suppress("FunctionName")
fun ChildModeStateCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Lets the page be inspected when the app config asks for it. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ConfigFlowCollector(viewModel: MusicViewModel): suspend (ConfigModel) -> Unit =
    { android.webkit.WebView.setWebContentsDebuggingEnabled(it.webViewDebugEnabled) }

/** The app config goes to the page as an "applicationConfig" message. */
@Suppress("FunctionName")
fun ConfigMessageCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Keeps the encoded startup config. */
@Suppress("FunctionName")
fun <T> ReloadStateCollector(state: MutableLiveData<T>): suspend (T) -> Unit = { state.i(it) }

/** Voice navigation: each URL is opened through reloadIfNeeded. */
@Suppress("FunctionName")
fun NavigationStateCollector(viewModel: MusicViewModel): suspend (String) -> Unit =
    { viewModel.reloadIfNeeded(it) }

/** Device info: its user-agent postfix goes to the activity (the WebView's user agent). */
@Suppress("FunctionName")
fun DeviceInfoCollector(state: MutableLiveData<Any?>): suspend (app.deviceinfo.model.DeviceInfo2) -> Unit =
    { state.i(it.userAgentPostfix) }

/** Replies of the remote messaging service (text, server actions) go to the page. */
@Suppress("FunctionName")
fun TextMessageCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Replies of the local messaging service (player, smart-data commands) go to the page. */
@Suppress("FunctionName")
fun ServerActionMessageCollector(viewModel: MusicViewModel): suspend (JsMessage) -> Unit =
    { viewModel.pageMessages.send(it) }

/** Gestures from the TV's camera go to the activity, which hands them to the page. */
class EventListener(private val viewModel: MusicViewModel) : GestureService.GestureListener {
    override fun onGesture(gesture: Gesture) {
        viewModel.gestureEvents.j(gesture)
    }
}

/** Notification-shade state goes to the page as an "appState" message. */
class StarNotificationManagerImplV2(private val viewModel: MusicViewModel) : AppStateObserver.ShadeStateCallback {
    override fun onShadeStateChanged(state: AppStateObserver.ShadeStateValue) {
        viewModel._appState.j(JsMessage("appState", JSONObject().put("shadeState", state.name).toString(), null, 12))
    }
}

// MutableLiveData under its obfuscated member names: i = setValue, j = postValue.
fun <T> MutableLiveData<T>.i(value: T) = setValue(value)

fun <T> MutableLiveData<T>.j(value: T) = postValue(value)

// The logger's fields under the names the view model's inlined logging uses.
val LogEntry.items get() = outputs
val LoggerConfig.sendLocal get() = forceLog
val LoggerConfig.sendRemote get() = enabled
val LoggerConfig.tag: String get() = tagPrefix
val LoggerConfig.level get() = minLevel
fun Function0<Verbosity>.resolve(): Verbosity = invoke()


/** The JS_URL_EXTRA input. */
val MusicViewModel.sessionManager: UrlRepository get() = urlRepository

suspend fun UrlRepository.loadUrl(url: String) = OnIntentCoroutine(this, url)()

val MusicViewModel.intentHandlers get() = intentHandlerList

fun MusicViewModel.logEntry(message: String) = logger.i { message }

// The helper files' names for the view model's members.
val MusicViewModel.messageSource get() = this
val MusicViewModel.context get() = configRepository.configFlow.filterNotNull()
val MusicViewModel.json get() = preferences
val MusicViewModel.scopeHolder get() = webViewHolder
fun MusicViewModel.firstBufferedMessage() = getCurrentTitle()
suspend fun JsMessagingRepositoryAlias.sendToServer(message: JsMessage) = send(message)
typealias JsMessagingRepositoryAlias = app.messaging4.JsMessagingRepository
fun LogEntry.info(message: String) = i { message }
fun LogEntry.error(message: String) = log(Verbosity.ERROR, null) { message }

/** The view model's LiveData outputs: each value reaches the activity's observer. */
object LiveEvents {
    fun <T> toLiveEvent(data: MutableLiveData<T>): androidx.lifecycle.LiveData<T> = data
}

/** Reloads the page on each page-load error the error handler reports as recoverable. */
@Suppress("UNCHECKED_CAST")
fun app.di2.WebResErrorEvents.flow(): Flow<Unit> = errors as Flow<Unit>

/** The activity's WebView error callback: hands the error to the page-load error handler. */
class ErrorReporter(private val events: app.di2.WebResErrorEvents) {
    fun report(error: android.webkit.WebResourceError) = events.onReceivedError(error)
}

@Suppress("FunctionName")
fun ReloadPageCoroutine(viewModel: MusicViewModel, url: String): suspend CoroutineScope.() -> Unit =
    { viewModel.reloadPage(url) }
