/*
 * Drives the whole app under Robolectric with LazyApplication on, so MusicApplication is created
 * only when first asked for, after the @Before method has built StandIns. start launches
 * MainActivity, wraps its WebView in PageStandIn and waits for the startup config. until passes
 * awaitUntil a check that first records any script the page answered, and reply sends a bridge
 * message and waits for the app's message of a given type. Each test drives one path and waits on
 * what the app loaded, sent or evaluated: intents, bridge messages, service events, lifecycle,
 * back and home keys, or connectivity.
 */
package ru.evlatix.music

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import hosts.LocalMessagingServiceStandIn
import hosts.MusicMessagingServiceStandIn
import hosts.PageStandIn
import hosts.StandInServices
import hosts.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetwork
import ru.evlatix.music.ui.MainActivity
import ru.evlatix.services.api.deviceinfo.model.DeviceInfo
import ru.evlatix.visualizer.VisualizerActivity
import testing.TestSupport
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/**
 * The app as Android starts it: the TV's services are the stand-ins, MusicApplication comes from the
 * manifest, MainActivity is launched as the launcher does, and PageStandIn plays the web page.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class StartedAppTest {
    /**
     * Base URL of the web front; every expected loaded URL is built from it.
     */
    private val front = "http://127.0.0.1:8080/"
    private lateinit var tv: StandIns
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var page: PageStandIn
    /** Every script the app evaluated in the page, in order. */
    private val scripts = mutableListOf<String>()
    /**
     * app, activity and webView are getters read anew on each use, so app is not touched before
     * the services exist and the others follow the current controller.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val activity get() = controller.get()
    private val webView get() = activity.layoutBindingHolder.value.webView

    @Before
    fun services() {
        // The TV's services run before the app does.
        tv = StandIns(StandInServices.systemContext())
    }

    /**
     * The default intent is MAIN with the leanback launcher category; PageStandIn is created after
     * setup, once the WebView exists.
     */
    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        page = PageStandIn(webView)
        // start returns only after the page has received its startup config.
        until { page.startupConfig != null }
    }

    /**
     * Every check first moves a non-null page.answer() into scripts, so no evaluated script is
     * missed while waiting.
     */
    private fun until(done: () -> Boolean) = TestSupport.awaitUntil { page.answer()?.let { scripts += it }; done() }

    private fun loaded() = shadowOf(webView).lastLoadedUrl

    /** The page's call of window.Android.send and the app's message of [type] back to it. */
    private fun reply(message: String, type: String): String {
        page.call("send", message)
        var found: String? = null
        // Matches the "type" field as text in each received JSON message and takes the newest
        // match.
        until { found = page.received.lastOrNull { "\"type\":\"$type\"" in it }; found != null }
        return found!!
    }

    @Test
    fun theLauncherStartShowsTheWebAppWithItsStartupConfig() {
        start()
        assertTrue(app is MusicApplication)
        assertEquals(front + "music/playlist/", loaded())
        // The startup config carries isChildMode true, as the default user settings give, and
        // apkConfig as a JSON string nested inside the JSON.
        assertTrue(page.startupConfig!!.contains("\"isChildMode\":true"))
        assertTrue(page.startupConfig!!.contains("\"apkConfig\":\"{"))
        assertTrue(page.received.first().contains("\"type\":\"applicationConfig\""))
    }

    @Test
    fun theStartIsMeasuredAndPostsTheMusicTile() {
        start()
        // Cold start is expected as an analytics event named vps-request-timepoints whose value
        // mentions app_startup.cold.
        until { tv.analytics.events.any { "app_startup.cold" in it.value.orEmpty() } && tv.recentApps.apps.isNotEmpty() }
        assertEquals("vps-request-timepoints", tv.analytics.events.first { "app_startup.cold" in it.value.orEmpty() }.name)
        assertEquals("ru.evlatix.music", tv.recentApps.apps.single().id)
    }

    @Test
    fun aNewIntentOpensItsPage() {
        start()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("radio://start")))
        until { loaded() == front + "radio/stations/" }
        // The URL inside the handleUrl script is JSON-escaped, hence the backslash before each
        // slash.
        assertTrue(scripts.any { "SDJSClient.handleUrl(\"http:\\/\\/127.0.0.1:8080\\/radio\\/stations\\/\")" in it })
    }

    @Test
    fun theTrayTileOpensTheCurrentPlaylist() {
        start()
        // The player answers the app's musicGetState request a moment later, within its 400 ms.
        val ask = tv.localMessaging.replies
        // The answer goes to the id of the first request; playlist type 2 must come out as
        // type=artist in the loaded URL.
        thread {
            while (ask.isEmpty()) Thread.sleep(1)
            Thread.sleep(100)
            tv.localMessaging.sendReplyToApp(ask.first().id!!, """{"command":"MUSIC_GET_PLAYLIST","playlistInfo":{"id":"42","type":"2"}}""")
        }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/music/tray/")))
        until { loaded() == front + "music/playlist/42?type=artist" }
    }

    @Test
    fun eachBridgeMessageReachesItsEnd() {
        // Device info is sent before start, so the app already has it when the page asks with
        // deviceInfo.
        tv.deviceInfo.sendDeviceInfo(DeviceInfo("d1", "1.0", "v", "p", "b", "TV", "ua", arrayOf(), "s"))
        start()
        val resolve = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x"; name = "x.A" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/x")), resolve)

        page.call("send", """{"type":"sendAnalytics","payload":{"name":"n","value":"v"}}""")
        until { tv.analytics.events.any { it.name == "n" && it.value == "v" } }
        assertTrue(reply("""{"type":"openDeeplink","payload":{"deeplink":"music://start/x"},"meta":{"requestId":"r1"}}""", "deeplink").contains("\"error\":false"))
        assertEquals("music://start/x", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(reply("""{"type":"deviceInfo","meta":{"requestId":"r2"}}""", "deviceInfo").contains("\"deviceId\":\"d1\""))

        page.call("send", """{"type":"sendText","payload":"hello"}""")
        page.call("send", """{"type":"sendPlayerCommand","payload":{"p":1},"meta":{"requestId":"r4"}}""")
        page.call("send", """{"type":"sendSmartDataCommand","payload":{"s":1},"meta":{"requestId":"r5"}}""")
        // text goes to the assistant; player commands as messages, smart-data commands as replies to the player
        until { tv.messaging.cancelled.isNotEmpty() && tv.localMessaging.messages.isNotEmpty() && tv.localMessaging.replies.isNotEmpty() }
        assertEquals("hello", tv.messaging.cancelled.single())
        assertEquals(LocalMessagingServiceStandIn.Sent("r4", "{\"p\":1}"), tv.localMessaging.messages.single())
        assertEquals(LocalMessagingServiceStandIn.Sent("r5", "{\"s\":1}"), tv.localMessaging.replies.single())

        // The bridge also has setKeepScreenOnFlag, mirrored on the WebView, and closeApp, which
        // finishes the activity.
        page.call("setKeepScreenOnFlag", true)
        until { webView.keepScreenOn }
        page.call("closeApp")
        until { activity.isFinishing }
    }

    @Test
    fun aServerActionGetsTheServersReply() {
        start()
        page.call("send", """{"type":"serverAction","payload":{"a":1},"meta":{"requestId":"r3"}}""")
        // The app forwards serverAction through the messaging service; the id of that sent message
        // is reused so the answer is matched to request r3.
        until { tv.messaging.sent.isNotEmpty() }
        // The server's answer comes back on the music messaging stream.
        tv.musicMessaging.send(MusicMessagingServiceStandIn.REMOTE_DATA, tv.messaging.sent.single().id, """{"done":true}""")
        var answer: String? = null
        until { answer = page.received.lastOrNull { "r3" in it }; answer != null }
        assertTrue(answer!!, answer!!.contains("done"))
    }

    @Test
    fun childModeFromTheSettingsReachesThePage() {
        start()
        // get answers synchronously with a string, unlike send; the later settings update reaches
        // the page as a pushed message.
        assertTrue((page.call("get", """{"type":"isChildMode"}""") as String).contains("true"))
        tv.userSettings.update(StandInServices.data("user_settings.json").replace("\"isChildMode\": true", "\"isChildMode\": false"))
        until { page.received.last().contains("\"isChildMode\":false") }
    }

    @Test
    fun voiceNavigationOpensTheCommandsPage() {
        // Adding a voiceCommands map to the config before start maps OPEN_RADIO to
        // radio/stations/, which a messaging command then loads.
        tv.config.update(tv.config.config.replace("\"isWVhdmiAffectEnabled\": false", "\"isWVhdmiAffectEnabled\": false, \"voiceCommands\": {\"OPEN_RADIO\": \"radio/stations/\"}"))
        start()
        tv.messaging.sendMessage("m1", """{"command":"OPEN_RADIO"}""")
        until { loaded() == front + "radio/stations/" }
    }

    @Test
    fun theAssistantGetsThePagesAppState() {
        start()
        page.appState = """{"screen":"player"}"""
        until { tv.appState.provider != null }
        // getAppState runs on another thread so the test thread stays free to run until, which
        // serves the page's answers meanwhile.
        val state = CompletableFuture.supplyAsync { tv.appState.getAppState() }
        until { state.isDone }
        assertTrue(state.get()!!, state.get()!!.contains("player"))
    }

    @Test
    fun backGoesToThePageFirst() {
        start()
        // With takesBack true the page handles back and the activity stays; with false the same
        // pressBack script runs and the activity then finishes.
        page.takesBack = true
        activity.onBackPressed()
        until { scripts.any { "SDJSClient.pressBack()" in it } }
        assertFalse(activity.isFinishing)
        page.takesBack = false
        // scripts is cleared so the second wait needs a fresh pressBack script.
        scripts.clear()
        activity.onBackPressed()
        until { scripts.any { "SDJSClient.pressBack()" in it } }
        until { activity.isFinishing }
    }

    @Test
    fun thePageIsPausedAndResumedWithTheActivity() {
        start()
        controller.pause()
        until { page.received.last().contains("lifecycleOnPause") }
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        controller.resume()
        until { page.received.last().contains("lifecycleOnResume") }
    }

    @Test
    fun theHomeKeyClosesTheAppWhenTheConfigSaysSo() {
        // finishApkOnHomeButton must be true in the config before start for the home key to close
        // the app.
        tv.config.update(tv.config.config.replace("\"finishApkOnHomeButton\": false", "\"finishApkOnHomeButton\": true"))
        start()
        // The system sends it to receivers that hold WRITE_SECURE_SETTINGS.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"), Manifest.permission.WRITE_SECURE_SETTINGS)
        until { activity.isFinishing }
    }

    @Test
    fun aLostConnectionShowsTheNotificationAndReloadsOnceWifiReturns() {
        TestSupport.joinWifi(app)
        start()
        // asked counts the handleUrl scripts before the error, so a reload shows up as a higher
        // count.
        val asked = scripts.count { "SDJSClient.handleUrl(" in it }
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(loaded())
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A main-frame ERROR_HOST_LOOKUP is reported through the WebView's own client, as a failed
        // page load would be.
        shadowOf(webView).webViewClient.onReceivedError(webView, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "no host"
        })
        until { tv.notifications.shown.isNotEmpty() }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Wi-Fi comes back (again, until the app waits for it)
        until {
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
            // The wait ends only when the notification is gone and a new handleUrl script has
            // appeared.
            tv.notifications.shown.isEmpty() && scripts.count { "SDJSClient.handleUrl(" in it } > asked
        }
    }

    @Test
    fun aCameraGestureReachesThePage() {
        start()
        tv.gestures.sendGesture(11)
        until { scripts.any { "SDJSClient.togglePlay()" in it } }
    }

    @Test
    fun thePageOpensTheVisualizer() {
        start()
        page.call("send", """{"type":"runVisualizer"}""")
        // Peeking leaves the started activity queued, so nextStartedActivity can still read it on
        // the next line.
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(VisualizerActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
