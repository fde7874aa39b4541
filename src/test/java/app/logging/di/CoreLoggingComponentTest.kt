/*
 * Wires CoreLoggingComponentImpl with hand-made analytics, platform context and threading objects,
 * then takes loggers from its loggerFactory. Analytics records only logError calls, in errors. The
 * coroutine scope and the main and unconfined dispatchers are real, and creating a single-thread
 * dispatcher throws. One test passes LOG_ALWAYS with a MUSIC prefix, the other the empty
 * dependencies. Logcat is read right after the calls, with no looper idling, so the lines must
 * already be written by then.
 */
package app.logging.di

import android.content.Context
import android.util.Log
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi
import com.obvator.core.analytics.di.CoreAnalyticsApi
import com.obvator.core.analytics.domain.Analytics
import com.obvator.core.logging.di.CoreLoggingDependencies
import com.obvator.core.logging.domain.LoggerFactory
import com.obvator.core.platform.di.CorePlatformDependencies
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The logging component with the app's defaults off the TV platform: its loggers log to logcat by
 * the configured mode, under the configured prefix, with the writer off.
 */
@RunWith(RobolectricTestRunner::class)
class CoreLoggingComponentTest {
    /**
     * Throwables passed to analytics' logError, in order.
     */
    private val errors = mutableListOf<Throwable>()

    @Before
    fun clearLog() = ShadowLog.clear()

    private fun component(deps: CoreLoggingDependencies) = CoreLoggingComponentImpl(
        object : CoreAnalyticsApi {
            override val analytics = object : Analytics {
                override fun setUserProperty(name: String, value: String) {}
                override fun logEvent(name: String, vararg params: Analytics.EventParam) {}
                override fun logEventWithParamsList(name: String, params: ArrayList<Analytics.EventParam>) {}
                override fun logError(error: Throwable) { errors.add(error) }
                override fun logMessage(message: String) {}
            }
        },
        deps,
        object : CorePlatformDependencies {
            override fun getContext(): Context = RuntimeEnvironment.getApplication()
        },
        object : ThreadingCoroutineApi {
            // Unconfined, so work launched on the global scope starts in the calling thread.
            override val globalCoroutineScope = CoroutineScope(Dispatchers.Unconfined)
            override val coroutineDispatchers = object : CoroutineDispatchers {
                override val main: CoroutineDispatcher = Dispatchers.Main
                override val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
                override fun createSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher =
                    throw UnsupportedOperationException()
            }
        },
    )

    @Test
    fun logAlwaysWithPrefixLogsToLogcat() {
        val logger = component(object : CoreLoggingDependencies {
            override val logMode = LoggerFactory.LogMode.LOG_ALWAYS
            override val logPrefix = LoggerFactory.Prefix("MUSIC")
        }).loggerFactory.get("Screen")
        val failure = IllegalStateException("x")

        logger.d { "shown" }
        logger.e(failure) { "failed" }

        val items = ShadowLog.getLogsForTag("MUSIC/Screen")
        // Both lines appear under MUSIC/Screen, in call order, at DEBUG and ERROR.
        assertEquals(listOf(Log.DEBUG to "shown", Log.ERROR to "failed"), items.map { it.type to it.msg })
        // The failure also reaches analytics once.
        assertEquals(listOf<Throwable>(failure), errors)
    }

    @Test
    fun defaultModeKeepsLogcatQuiet() {
        // With the empty dependencies nothing appears under SDA/Screen.
        val logger = component(CoreLoggingDependencies.empty()).loggerFactory.get("Screen")

        logger.d { "shown" }

        assertTrue(ShadowLog.getLogsForTag("SDA/Screen").isEmpty())
    }
}
