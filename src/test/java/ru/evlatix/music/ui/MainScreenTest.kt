package ru.evlatix.music.ui

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import analytics.Analytics2
import app.activity.ActivityController
import app.appstate.ProviderHolder
import app.config.ClockProvider
import app.deviceinfo.DeviceInfoRepositoryApi
import app.deviceinfo.model.DeviceInfo2
import app.di2.WebResErrorEvents
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.messaging4.JsMessagingRepository
import app.messaging4.MessagingRepository
import app.metrics.ConnectionTracker
import app.music.jsbridge.MusicViewModel
import app.ralneto.RalneToProxyImpl
import app.ralneto.WebController
import app.result.MessageResult
import app.sensors.ConfigRepository
import app.sensors.MusicLaunchHelperImpl
import app.sensors.StarPlatformSensorsEventsProvider
import app.sensors.UrlRepository
import app.sensors.UserSettingsRepository
import app.sensors.WebViewStartupConfigRepository
import app.startup2.StartupPayloadProvider
import appstate.AppStateObserver
import app.usersettings.UserSettingsManager
import com.google.gson.Gson
import command.ActionRouter
import deeplink.DeeplinkCommandHandler
import gesture.GestureService
import hosts.PageStandIn
import hosts.StandInServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import music.navigation.NavigationStateProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import processing.MessageProcessor
import ru.evlatix.visualizer.VisualizerActivity
import settings.UserSettings
import testing.TestSupport
import usecase.TimerStore
import webview.ScaleProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The main screen through MainActivity, its WebController and the view model, with the page played
 * by PageStandIn and the services' ends recorded here.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var app: Application
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val appConfig = MutableStateFlow<Any?>(
        // the URL is loaded directly (the page is not asked to open it first)
        StandInServices.data("app_config.json").replace("\"jsUrlHandlerEnabled\": true", "\"jsUrlHandlerEnabled\": false")
    )
    private val clock = object : ClockProvider { override fun getConfigFlow() = appConfig }
    private val userSettings = MutableSharedFlow<UserSettings>(replay = 1)
    private val settingsManager = UserSettingsManager { userSettings }
    private val analytics = CopyOnWriteArrayList<String>()
    private val sent = CopyOnWriteArrayList<String>()

    private fun transport(name: String) = object : MessagingRepository {
        override val messages = emptyFlow<MessageResult>()
        override suspend fun send(payload: String, requestId: String, type: String): String {
            sent += "$name $type $requestId $payload"
            return "id-$requestId"
        }
        override fun cancel(messageId: String) { sent += "$name text $messageId" }
    }

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        userSettings.tryEmit(UserSettings(true, 0, 0, false, false, false, false, false, null, null, null, null))
        val configRepository = ConfigRepository(json, scope, TestSupport.loggerFactory(), clock)
        val tracker = java.lang.reflect.Proxy.newProxyInstance(
            ConnectionTracker::class.java.classLoader, arrayOf(ConnectionTracker::class.java)
        ) { _, _, _ -> null } as ConnectionTracker
        val front = "http://127.0.0.1:8080/"
        val launchHelper = MusicLaunchHelperImpl(
            { flowOf(front) },
            object : music.navigation.NavigationUrlResolver { override suspend fun getFrontUrlPathFromCommand(command: String) = null },
            object : TimerStore { override suspend fun getCurrentPlaylistOrNull() = null },
            ActionRouter(),
        )
        val lifecycle = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val viewModel = MusicViewModel(
            object : GestureService {
                override fun addListener(eventListener: GestureService.GestureListener) {}
                override fun removeListener(eventListener: GestureService.GestureListener) {}
                override fun close() {}
            },
            Gson(), json, lifecycle, {}, UrlRepository(),
            object : NavigationStateProvider { override fun getCommandsFlow() = emptyFlow<String>() },
            Analytics2 { name, value -> analytics += "$name=$value" },
            {}, AppStateObserver(app, scope), configRepository, launchHelper,
            UserSettingsRepository(settingsManager),
            JsMessagingRepository(transport("remote"), TestSupport.dispatchers),
            JsMessagingRepository(transport("local"), TestSupport.dispatchers),
            WebViewStartupConfigRepository(clock, settingsManager, StartupPayloadProvider(), TestSupport.dispatchers),
            object : DeviceInfoRepositoryApi {
                override fun getInfoFlow() = flowOf(DeviceInfo2("d1", "1.0", "v", "p", "b", "TV", "ua", emptyList(), "s"))
            },
            StarPlatformSensorsEventsProvider(app, TestSupport.dispatchers),
            DeeplinkCommandHandler(app), arrayListOf(),
            object : MessageProcessor {
                override suspend fun postRadioNotification() {}
                override suspend fun postZvukNotification() {}
            },
            object : WebResErrorEvents {
                override fun getErrors() = emptyFlow<Unit>()
                override fun reset() {}
                override fun onReceivedError(error: android.webkit.WebResourceError?) {}
            },
            TestSupport.dispatchers,
        )
        stopKoin() // the one MusicApplication started
        startKoin {
            modules(module {
                single<ConnectionTracker> { tracker }
                single { mediasession.MediaSessionController(ProviderHolder { }) }
                single<WebController> { RalneToProxyImpl(configRepository, tracker, TestSupport.loggerFactory()) }
                single<ActivityController> {
                    object : ActivityController {
                        override fun start() {}
                        override fun stop() {}
                        override fun events() = emptyFlow<ActivityController.ActivityEvent>()
                        override fun onWVContainerPaused() {}
                        override fun onWVContainerResumed() {}
                    }
                }
                single<ScaleProvider> { object : ScaleProvider { override val scale: Int? = null } }
                single { viewModel }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        scope.cancel()
    }

    /** Starts the activity as the launcher does; the page answers the URL the app asks it to open. */
    private fun start(): Pair<MainActivity, PageStandIn> {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val webView = webView(activity)
        val page = PageStandIn(webView)
        TestSupport.awaitUntil { shadowOf(webView).lastLoadedUrl != null }
        // the startup messages (app config, child mode) reach the page before the test's own calls
        var quiet = 0
        TestSupport.awaitUntil { if (page.answer() == null) quiet++ else quiet = 0; quiet > 50 }
        return activity to page
    }

    private fun findWebView(group: android.view.ViewGroup): WebView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is WebView) return child
            if (child is android.view.ViewGroup) findWebView(child)?.let { return it }
        }
        return null
    }

    private fun webView(activity: MainActivity) = findWebView(activity.window.decorView as android.view.ViewGroup)!!

    @Test
    fun attachExposesTheBridgeAndInjectsTheStartupConfig() {
        val (activity, page) = start()
        val webView = webView(activity)
        assertEquals("http://127.0.0.1:8080/music/playlist/", shadowOf(webView).lastLoadedUrl)
        // window.Android is the view model: the page's synchronous get answers from user settings
        assertTrue((page.call("get", """{"type":"isChildMode"}""") as String).contains("true"))
        // the page's engine reports the page finished: the startup config is injected
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.contains("window.Android.startupConfig = {"))
        assertTrue(script, script.contains("\"isChildMode\":true"))
        assertTrue(script, script.contains("\"apkConfig\":\"{"))
        assertTrue(script, script.contains("\"sendAnalytics\""))
    }

    @Test
    fun backPressGoesToThePageFirst() {
        val (activity, page) = start()
        page.takesBack = true
        activity.onBackPressed()
        TestSupport.awaitUntil { page.answer()?.contains("SDJSClient.pressBack()") == true }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        page.takesBack = false
        activity.onBackPressed()
        TestSupport.awaitUntil { page.answer()?.contains("SDJSClient.pressBack()") == true }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachBridgeMessageTypeReachesItsEnd() {
        val (activity, page) = start()
        val webView = webView(activity)
        // the page's reply arrives as SDJSClient.send(<json>) through the WebView
        fun reply(type: String): String {
            var found: String? = null
            TestSupport.awaitUntil {
                page.answer()
                found = page.received.lastOrNull { it.contains("\"type\":\"$type\"") }
                found != null
            }
            return found!!
        }
        // a VIEW intent for the deeplink resolves to some activity
        val resolve = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x"; name = "x.A" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/x")), resolve)

        page.call("send", """{"type":"sendAnalytics","payload":{"name":"n","value":"v"}}""")
        assertEquals(listOf("n=v"), analytics)

        page.call("send", """{"type":"openDeeplink","payload":{"deeplink":"music://start/x"},"meta":{"requestId":"r1"}}""")
        assertTrue(reply("deeplink").contains("\"error\":false"))
        assertEquals("music://start/x", shadowOf(app).nextStartedActivity.dataString)

        page.call("send", """{"type":"runVisualizer"}""")
        TestSupport.awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(VisualizerActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        page.call("send", """{"type":"isChildMode"}""")
        assertTrue(reply("isChildMode").contains("\"isChildMode\":true"))

        page.call("send", """{"type":"deviceInfo","meta":{"requestId":"r2"}}""")
        assertTrue(reply("deviceInfo").contains("\"deviceId\":\"d1\""))

        page.call("send", """{"type":"sendText","payload":"hello"}""")
        page.call("send", """{"type":"serverAction","payload":{"a":1},"meta":{"requestId":"r3"}}""")
        page.call("send", """{"type":"sendPlayerCommand","payload":{"p":1},"meta":{"requestId":"r4"}}""")
        TestSupport.awaitUntil { sent.size == 3 }
        assertEquals(
            setOf("remote text hello", "remote SERVER_ACTION r3 {\"a\":1}", "local sendPlayerCommand r4 {\"p\":1}"),
            sent.toSet(),
        )

        page.call("setKeepScreenOnFlag", true)
        TestSupport.awaitUntil { webView.keepScreenOn }

        page.call("closeApp")
        TestSupport.awaitUntil { activity.isFinishing }
    }
}
