/*
 * Checks, under Robolectric, how the metrics client built by AnalyticsFactory reports to an
 * installed analytics service, depending on the version that service declares. Version 2 receives
 * events tagged with the app's application_id. Version 1 receives user properties instead, and an
 * undeclared version takes the event path. Each test installs the service first, then builds the
 * client through a fresh Koin application, sends once and polls until the service has recorded the
 * call.
 */
package analytics

import testing.TestSupport
import android.app.Application
import app.di2.AnalyticsFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import hosts.AnalyticsServiceStandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsImplTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
    }

    /** The metrics client as the DI builds it. */
    private fun analytics(): AnalyticsSender {
        // A new Koin application is built on each call, so the client is built against the current
        // test's application and installed service.
        val koin = koinApplication {
            modules(module {
                single<Application> { app }
                single<AnalyticsSender> { AnalyticsFactory.INSTANCE.invoke(this, it) as AnalyticsSender }
            })
        }.koin
        return koin.get()
    }


    @Test
    fun fromVersion2EventsAreReported() {
        val service = AnalyticsServiceStandIn.install(app, 2)

        analytics().send("vps-request-timepoints", "42")
        // The test polls until the service has recorded something before asserting on what it
        // received.
        TestSupport.awaitUntil { service.events.isNotEmpty() }

        assertEquals(
            listOf(AnalyticsServiceStandIn.Event("vps-request-timepoints", "42", mapOf("application_id" to app.packageName))),
            service.events,
        )
        // The event path must not also set a user property.
        assertEquals(emptyList<Any>(), service.userProperties)
    }

    @Test
    fun beforeVersion2EventsBecomeUserProperties() {
        val service = AnalyticsServiceStandIn.install(app, 1)

        analytics().send("name", "value")
        TestSupport.awaitUntil { service.userProperties.isNotEmpty() }

        assertEquals(listOf("name" to "value"), service.userProperties)
        assertEquals(emptyList<Any>(), service.events)
    }

    @Test
    fun anUndeclaredVersionTakesTheNewPath() {
        // A null version declares none, and the assertion below shows that the client then sends
        // an event named after the first argument.
        val service = AnalyticsServiceStandIn.install(app, null)

        analytics().send("name", "value")
        TestSupport.awaitUntil { service.events.isNotEmpty() }

        assertEquals(listOf("name"), service.events.map { it.name })
    }
}
