package app.appstate

import testing.TestSupport
import android.app.Application
import app.di2.AppStateManagerFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.notification.TestKoin
import app.state.ReadyState
import com.obvator.core.di.platform.ApiRegistry
import hosts.AppStateServiceStandIn
import hosts.StandInServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.emptyParametersHolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's state for the assistant: the manager registers the app's provider with the service on
 * every connect, the service reads the state through it, and the status listener is subscribed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStateManagerTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        // Reset so the ids generated in this test start from zero whatever the test order.
        IdGenerator.counter.set(0)
    }

    @After
    fun tearDown() = ApiRegistry.clear()

    @Test
    fun serviceReadsTheAppStateThroughTheProviderRegisteredOnEachConnect() {
        val service = AppStateServiceStandIn()
        val component = StandInServices.register(app, AppStateServiceStandIn.PACKAGE, AppStateServiceStandIn.CLASS, service)
        val manager = AppStateManagerFactory.INSTANCE.invoke(TestKoin.scope(app), emptyParametersHolder()) as AppStateManagerImpl

        // The registration happens on connect, not synchronously inside the factory call.
        TestSupport.awaitUntil { service.registrations.get() == 1 }
        // Before setProvider, the service reads a null state.
        assertNull(service.getAppState())
        manager.setProvider { "radio" }
        // The service reads through the provider already registered, so the new value shows
        // without registering again.
        assertEquals("radio", service.getAppState())
        // The service told the status listener that it is connected.
        TestSupport.awaitUntil { manager.status.value == ReadyState.READY }
        assertEquals(1, service.statusListeners.size)

        // The binding dies and is bound again: the provider is registered again.
        shadowOf(app).boundServiceConnections.single().onBindingDied(component)
        Thread.sleep(300) // the state collector sees the loss before the main looper binds again
        TestSupport.awaitUntil { service.registrations.get() == 2 }
        // The provider set before the loss carries over to the new binding.
        assertEquals("radio", service.getAppState())
    }

}
