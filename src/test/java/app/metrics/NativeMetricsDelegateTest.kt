package app.metrics

import analytics.Analytics2
import android.app.Application
import app.di2.AnalyticsFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.notification.TestKoin
import app.startup.AppStateStore
import app.time.TimeProvider
import hosts.AnalyticsServiceStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.TestSupport

/** A startup timepoint reaches the TV's metrics service as vps-request-timepoints. */
@RunWith(RobolectricTestRunner::class)
class NativeMetricsDelegateTest {
    @Test
    fun coldStartTimepointReachesTheMetricsService() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val app: Application = RuntimeEnvironment.getApplication()
        val service = AnalyticsServiceStandIn.install(app, 2)
        val koin = koinApplication {
            modules(module {
                single<Application> { app }
                single<Analytics2> { AnalyticsFactory.INSTANCE.invoke(this, it) as Analytics2 }
            })
        }.koin
        val delegate = NativeMetricsDelegate(
            CoroutineScope(SupervisorJob()), TimeProvider { 0L }, koin.get(), TestKoin.dispatchers,
            AppStateStore(), TestSupport.loggerFactory(),
        )

        delegate.sendEvent("app_startup.cold", 1000L, 42L)
        TestSupport.awaitUntil { service.events.isNotEmpty() }

        val event = service.events.single()
        assertEquals("vps-request-timepoints", event.name)
        val json = JSONObject(event.value!!)
        assertEquals("app_startup.cold", json.getString("timepoint"))
        assertEquals("1970-01-01 00:00:01.000", json.getString("userTimestamp"))
        assertEquals(42L, json.getLong("mid"))
        assertEquals("music", json.getString("system_name"))
    }
}
