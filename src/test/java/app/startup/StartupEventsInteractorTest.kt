package app.startup

import analytics.AnalyticsSender
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.di2.AnalyticsFactory
import app.di2.NativeMetricsDelegateFactory
import app.di2.StartupEventsInteractorFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.metrics.ConnectionTracker
import app.metrics.NativeMetricsDelegate
import app.notification.TestKoin
import app.time.TimeProvider
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import hosts.AnalyticsServiceStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ru.evlatix.music.ui.MainActivity
import testing.TestSupport

/**
 * The startup tracker, built as Koin builds it and readied as MusicApplication does, turns MainActivity's
 * first creation and a later return to the foreground into app_startup.cold / app_startup.hot
 * timepoints that reach the TV's metrics service with the intent's message id. A plain Application, so that
 * MusicApplication's own tracker doesn't report the same starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupEventsInteractorTest {
    @Test
    fun coldAndHotStartsReachTheMetricsService() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val app: Application = RuntimeEnvironment.getApplication()
        val service = AnalyticsServiceStandIn.install(app, 2)
        val koin = koinApplication {
            modules(module {
                single<Application> { app }
                single<AnalyticsSender> { AnalyticsFactory.INSTANCE.invoke(this, it) as AnalyticsSender }
                // A SupervisorJob keeps one failing child from cancelling the others. This scope
                // is never cancelled in this test.
                single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
                // The clock is fixed at 1000 ms, which comes back below as userTimestamp
                // "1970-01-01 00:00:01.000".
                single<TimeProvider> { TimeProvider { 1000L } }
                single<CoroutineDispatchers> { TestKoin.dispatchers }
                single { AppStateStore() }
                single<LoggerFactory> { TestSupport.loggerFactory() }
                single<NativeMetricsDelegate> { NativeMetricsDelegateFactory.INSTANCE.invoke(this, it) as NativeMetricsDelegate }
                single<ConnectionTracker> { StartupEventsInteractorFactory.INSTANCE.invoke(this, it) as ConnectionTracker }
            })
        }.koin
        val tracker = koin.get<ConnectionTracker>()
        // This readies the tracker as MusicApplication does, before any activity callback arrives.
        tracker.onApplicationCreated()

        // get() without create() runs none of the activity's lifecycle, so the application
        // callbacks are sent by hand below.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("MESSAGE_ID", 42L)).get()
        // The null bundle means no saved state, so this is the first creation and counts as a cold
        // start.
        dispatch(app, "dispatchActivityCreated", activity, null)
        dispatch(app, "dispatchActivityStarted", activity)
        // Events reach the service asynchronously, so wait for each one before the next step.
        TestSupport.awaitUntil { service.events.size == 1 }
        // Back to the foreground with a new intent: hot, with that intent's id.
        tracker.onIntentReceived(Intent().putExtra("MESSAGE_ID", 7L))
        dispatch(app, "dispatchActivityStarted", activity)
        TestSupport.awaitUntil { service.events.size == 2 }

        // Every event has the same name, and its value is a JSON object holding the timepoint and
        // the message id.
        val sent = service.events.map { assertEquals("vps-request-timepoints", it.name); JSONObject(it.value!!) }
        assertEquals(listOf("app_startup.cold" to 42L, "app_startup.hot" to 7L), sent.map { it.getString("timepoint") to it.getLong("mid") })
        assertEquals("1970-01-01 00:00:01.000", sent[0].getString("userTimestamp"))
        assertEquals("music", sent[0].getString("system_name"))
    }

    /** What the framework does when an activity is created or started: tell the application's callbacks. */
    private fun dispatch(app: Application, method: String, activity: Activity, vararg bundle: Bundle?) {
        // The bundle vararg is empty for dispatchActivityStarted and holds one (possibly null)
        // Bundle for dispatchActivityCreated, matching the two signatures.
        val args = listOf(ClassParameter.from(Activity::class.java, activity)) +
            bundle.map { ClassParameter.from(Bundle::class.java, it) }
        // These dispatch methods are not public on Application, so they are called by reflection.
        ReflectionHelpers.callInstanceMethod<Unit>(app, method, *args.toTypedArray())
    }
}
