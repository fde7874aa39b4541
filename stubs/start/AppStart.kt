// The start (not the app's code): runs the app as Android would, in Robolectric, the Android host here.
// Robolectric creates MusicApplication from the manifest; the stand-ins of the TV's system services are
// registered (hosts.StandIns); MainActivity starts as the launcher starts it; the page stand-in plays the
// web page. The main looper then runs, and what the app shows and does is printed, until the process is
// stopped (or for START_SECONDS seconds).
// Run after the build: mvn -q -B test-compile exec:exec (exec:exec alone runs what was compiled last)
package start

import android.content.Intent
import android.os.Build
import android.os.Looper
import hosts.PageStandIn
import hosts.StandInServices
import hosts.StandIns
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import ru.evlatix.music.ui.MainActivity
import ru.evlatix.services.api.deviceinfo.model.DeviceInfo
import kotlin.system.exitProcess

@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun run() {
        // The TV's services are up before the app: register them, then let Robolectric create the app.
        val standIns = StandIns(StandInServices.systemContext())
        // The TV the device info service describes: Robolectric's device.
        standIns.deviceInfo.sendDeviceInfo(DeviceInfo("start-device", Build.VERSION.RELEASE, Build.MANUFACTURER,
            Build.PRODUCT, Build.BRAND, Build.MODEL, "start/1", arrayOf(DeviceInfo.Flag.MUSIC_SHOW_VISUALIZER), "tv"))
        val app = RuntimeEnvironment.getApplication()
        println("started ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .setPackage(app.packageName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        println("launched ${activity.javaClass.name} (${launch.action} ${launch.categories})")
        val webView = activity.layoutBindingHolder.value.webView
        val page = PageStandIn(webView)
        val shadowWebView = shadowOf(webView)
        var shownUrl: String? = null
        var replies = 0
        var events = 0
        var pageCalled = false
        // Read here: the test runs in Robolectric's sandbox, apart from main()'s classes.
        val seconds = System.getenv("START_SECONDS")?.toLongOrNull()
        val end = seconds?.let { System.currentTimeMillis() + it * 1000 } ?: Long.MAX_VALUE
        while (System.currentTimeMillis() < end && !activity.isFinishing) {
            // One main-looper task at a time, so the page answers each script the app evaluates.
            val looper = shadowOf(Looper.getMainLooper())
            do {
                if (!looper.isIdle) looper.runOneTask()
                page.answer()?.lines()?.map { it.trim() }?.filter { it.startsWith("SDJSClient.") && !it.startsWith("SDJSClient.send(") }
                    ?.forEach { println("app evaluates in the page: $it") }
                shadowWebView.lastLoadedUrl?.takeIf { it != shownUrl }?.let { shownUrl = it; println("WebView loads $it") }
            } while (!looper.isIdle)
            page.received.drop(replies).forEach { println("page receives $it") }
            replies = page.received.size
            standIns.analytics.events.drop(events).forEach { println("TV metrics event ${it.name}: ${it.value}") }
            events = standIns.analytics.events.size
            if (shownUrl != null && !pageCalled && page.startupConfig != null) {
                pageCalled = true
                println("page's window.Android.startupConfig = ${page.startupConfig}")
                // What the page asks when it opens: child mode (sync) and the device info (a reply).
                println("page calls get(isChildMode) -> " + page.call("get", """{"type":"isChildMode"}"""))
                page.call("send", """{"type":"deviceInfo","payload":{},"meta":{"requestId":"start-1"}}""")
            }
            Thread.sleep(100)
        }
        println(if (activity.isFinishing) "MainActivity finished" else "stopped after $seconds s")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
