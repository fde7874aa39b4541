/*
 * Gives tests the collaborators the app's classes need, without real output or the Android main
 * thread. The LoggerFactory's dispatcher is given providers that disable logcat, repository and
 * writer output. The CoroutineDispatchers implementation runs both io and main work on the Default
 * pool. joinWifi works through Robolectric shadows. awaitUntil idles the main looper on each pass,
 * so work posted there runs while the test waits.
 */
package testing

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import app.logging.LogDispatcher
import app.logging.LogFormatter
import app.logging.LogModeProvider
import app.logging.LogWriterModeProvider
import app.logging.LoggerFactoryImpl
import app.logging.LogcatCoreLogger
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.analytics.domain.Analytics
import com.obvator.core.logging.domain.LoggerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

/** Loggers that write nowhere, dispatchers on the default pool, and a wait that runs the main looper. */
object TestSupport {
    fun loggerFactory(): LoggerFactory {
        val mode = object : LogModeProvider {
            override fun getMaxMessageLength(level: Int) = 4000
            // Every level maps to LOG_NEVER, so no level reaches an output.
            override fun getLogMode(level: Int) = LoggerFactory.LogMode.LOG_NEVER
        }
        // A JDK dynamic proxy implements every Analytics method with a handler that returns null
        // and does nothing else.
        val analytics = java.lang.reflect.Proxy.newProxyInstance(
            Analytics::class.java.classLoader, arrayOf(Analytics::class.java)
        ) { _, _, _ -> null } as Analytics
        val dispatcher = LogDispatcher(
            mode, { LoggerFactory.LogRepoMode.DISABLED }, analytics, { _, _, _ -> }, LogcatCoreLogger(),
            LoggerFactory.Prefix("TEST"), { _, _, _, _ -> }, LogWriterModeProvider { LoggerFactory.LogWriterMode.Disabled },
            LogFormatter(mode), LoggerFactory.SensitiveLogMode.ForceLogging,
        )
        return LoggerFactoryImpl(dispatcher)
    }

    val dispatchers = object : CoroutineDispatchers {
        override val io = Dispatchers.Default
        // main is the Default pool, not the Android main thread, so coroutines sent to main run on
        // pool threads and never touch the looper.
        override val main = Dispatchers.Default
        override val unconfined = Dispatchers.Unconfined
        // Each call creates its own single-thread executor, so two dispatchers never share a
        // thread.
        override fun createSingleThreadDispatcher(name: String) = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /** Wi-Fi on and joined (network 1), so an available network counts as a Wi-Fi connection. */
    fun joinWifi(context: Context) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        wifiManager.setWifiEnabled(true)
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setNetworkId(1) })
    }

    fun awaitUntil(done: () -> Boolean) {
        // The deadline is 20 s from the first call. It is checked before each idle, so a condition
        // that stays false throws IllegalStateException("timed out").
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Runs the tasks queued on the paused main looper, then sleeps 10 ms so background
            // threads can make progress before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
