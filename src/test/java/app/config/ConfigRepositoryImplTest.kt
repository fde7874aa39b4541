/*
 * Checks that ConfigRepositoryImpl, built by AppConfigFactory from a Koin scope holding the
 * application and the test dispatchers, binds the config listener service only while its flow is
 * collected. Collecting starts the connection, the service sees one listener, and the JSON it
 * serves becomes the flow's value. An update to the served JSON reaches the flow. Cancelling the
 * only collector unregisters the listener and unbinds. The service is registered in setUp, before
 * the repository is built.
 */
package app.config

import testing.TestSupport
import android.app.Application
import app.di2.AppConfigFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import hosts.ConfigListenerServiceStandIn
import hosts.StandInServices
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryImplTest {
    private lateinit var app: Application
    private val standIn = ConfigListenerServiceStandIn()
    /**
     * Collectors run on this scope, and cancelling it in tearDown stops any collector a failed
     * test left running.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Main and unconfined both run work inline, and each requested single-thread dispatcher gets
     * its own new executor.
     */
    private val dispatchers = object : CoroutineDispatchers {
        override val main = Dispatchers.Unconfined
        override val unconfined = Dispatchers.Unconfined
        override fun createSingleThreadDispatcher(name: String) =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        StandInServices.register(app, ConfigListenerServiceStandIn.PACKAGE, ConfigListenerServiceStandIn.CLASS, standIn)
    }

    @After
    fun tearDown() = scope.cancel()


    @Test
    fun configServedByTheServiceReachesTheFlowUntilTheLastCollectorLeaves() {
        val koin = koinApplication {
            modules(module {
                single<Application> { app }
                single<CoroutineDispatchers> { dispatchers }
            })
        }.koin
        val repository = AppConfigFactory.INSTANCE.invoke(koin.getScope("_root_"), parametersOf()) as ConfigRepositoryImpl
        // The cast to StateFlow lets the test read value directly instead of collecting a second
        // time.
        @Suppress("UNCHECKED_CAST")
        val flow = repository.getConfigFlow() as StateFlow<String?>
        // The collector ignores the values; it only gives the flow a subscriber, and that
        // subscription is what starts the binding.
        val collector = scope.launch { flow.collect {} }

        // connect -> the service sees the listener -> the JSON it serves is the flow's value
        TestSupport.awaitUntil { flow.value != null }
        assertEquals(1, standIn.listeners.size)
        assertEquals(standIn.config, flow.value)

        // The wait below compares the flow against the config the service now serves, so it ends
        // only once the new JSON has arrived.
        standIn.update("{\"frontUrl\":\"http://127.0.0.1:8080/other\"}")
        TestSupport.awaitUntil { flow.value == standIn.config }

        // the last collector leaves: the listener is unregistered and the binding released
        collector.cancel()
        TestSupport.awaitUntil { standIn.listeners.isEmpty() }
        // Exactly one unbound connection is expected once the collector is gone.
        TestSupport.awaitUntil { shadowOf(app).unboundServiceConnections.size == 1 }
    }
}
