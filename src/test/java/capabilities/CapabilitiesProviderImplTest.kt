/*
 * Tests CapabilitiesProviderImpl as a Koin module builds it through CapabilitiesCollectorFactory,
 * with CapabilitiesCollectorServiceStandIn installed at version 2 or 1. setUp gives ApiRegistry a
 * resolver whose only API is CoreLoggingApi, served by LoggingApi, and tearDown cancels the shared
 * scope and clears the registry. The version 2 test expects the provider to register only a V2
 * TV-state listener and the HDMI state to drive HDMIPluggedStateProvider. The version 1 test
 * expects the V1 TV-state and key-event listeners instead. Both end by cancelling the scope and
 * waiting until the listeners are gone.
 */
package capabilities

import testing.TestSupport
import android.app.Application
import android.content.Context
import app.di2.CapabilitiesCollectorFactory
import app.logging.LogDispatcher
import app.logging.LogFormatter
import app.logging.LogModeProvider
import app.logging.LoggerFactoryImpl
import app.logging.LogcatCoreLogger
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.analytics.domain.Analytics
import com.obvator.core.di.platform.Api
import com.obvator.core.di.platform.ApiProvider
import com.obvator.core.di.platform.ApiRegistry
import com.obvator.core.di.platform.ApiResolver
import com.obvator.core.logging.di.CoreLoggingApi
import com.obvator.core.logging.domain.LoggerFactory
import hosts.CapabilitiesCollectorServiceStandIn
import input.HdmiPowerState
import input.KeyEventKey
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.newSingleThreadContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evlatix.music.domain.HDMIPluggedStateProvider

@RunWith(RobolectricTestRunner::class)
class CapabilitiesProviderImplTest {
    private lateinit var app: Application
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Main work runs unconfined, in the caller's thread up to its first suspension; single-thread
     * dispatchers are real threads from newSingleThreadContext.
     */
    private object TestDispatchers : CoroutineDispatchers {
        override val main: CoroutineDispatcher get() = Dispatchers.Unconfined
        override val unconfined: CoroutineDispatcher get() = Dispatchers.Unconfined
        override fun createSingleThreadDispatcher(name: String) = newSingleThreadContext(name)
    }

    /**
     * Gives a LogRepo that drops every entry and a LoggerFactoryImpl whose mode provider answers
     * LOG_NEVER at each level, with repo mode DISABLED, writer mode Disabled and NoAnalytics.
     */
    private class LoggingApi : CoreLoggingApi {
        private val mode = object : LogModeProvider {
            override fun getMaxMessageLength(level: Int) = 4000
            override fun getLogMode(level: Int) = LoggerFactory.LogMode.LOG_NEVER
        }
        override val logRepo = app.logging.LogRepo { _, _, _ -> }
        override val loggerFactory: LoggerFactory = LoggerFactoryImpl(
            LogDispatcher(
                mode, { LoggerFactory.LogRepoMode.DISABLED }, NoAnalytics, logRepo, LogcatCoreLogger(),
                LoggerFactory.Prefix("MUSIC"), { _, _, _, _ -> }, { LoggerFactory.LogWriterMode.Disabled },
                LogFormatter(mode), LoggerFactory.SensitiveLogMode.ForceLogging,
            )
        )
    }

    /**
     * Accepts every analytics call and does nothing with it.
     */
    private object NoAnalytics : Analytics {
        override fun setUserProperty(name: String, value: String) = Unit
        override fun logEvent(name: String, vararg params: Analytics.EventParam) = Unit
        override fun logEventWithParamsList(name: String, params: ArrayList<Analytics.EventParam>) = Unit
        override fun logError(error: Throwable) = Unit
        override fun logMessage(message: String) = Unit
    }

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        // The registry is cleared first so that a resolver or API left over from the application
        // or an earlier test is not reused.
        ApiRegistry.clear()
        ApiRegistry.installResolverForTesting(
            ApiResolver(mapOf(CoreLoggingApi::class.java to object : ApiProvider {
                override fun get(): Api = LoggingApi()
            }))
        )
    }

    @After
    fun tearDown() {
        scope.cancel()
        ApiRegistry.clear()
    }

    /** The capabilities client as the DI builds it. */
    private fun provider(): CapabilitiesProviderImpl {
        // Each call builds a fresh Koin application; the cast in the third single makes get fail
        // with ClassCastException if the factory returns another type.
        val koin = koinApplication {
            modules(module {
                single<Context> { app }
                single<CoroutineDispatchers> { TestDispatchers }
                single { CapabilitiesCollectorFactory.INSTANCE.invoke(this, it) as CapabilitiesProviderImpl }
            })
        }.koin
        return koin.get()
    }


    @Test
    fun version2HdmiStateReachesThePluggedStateAndEndingUnregisters() {
        val service = CapabilitiesCollectorServiceStandIn.install(app, 2)
        val plugged = HDMIPluggedStateProvider(scope, provider())

        // At version 2 the provider should subscribe only through the V2 list, which the next
        // assertion checks against the V1 list.
        TestSupport.awaitUntil { service.tvStateListenersV2.size == 1 }
        assertEquals(0, service.tvStateListeners.size)

        // The state travels as the enum constant's name: HDMI_PLUGGED_OUT turns the plugged flag
        // false and POWER_ON turns it back to true.
        service.sendTvState(HdmiPowerState.HDMI_PLUGGED_OUT.name)
        TestSupport.awaitUntil { !plugged.stateFlow.value }
        service.sendTvState(HdmiPowerState.POWER_ON.name)
        TestSupport.awaitUntil { plugged.stateFlow.value }

        // Cancelling the scope that collects the provider's flow should end the subscription,
        // which the service sees as an empty V2 list.
        scope.cancel()
        TestSupport.awaitUntil { service.tvStateListenersV2.isEmpty() }
    }

    @Test
    fun version1TvStatesAndKeyEventsUseTheV1Listeners() {
        val service = CapabilitiesCollectorServiceStandIn.install(app, 1)
        val provider = provider()
        val states = CopyOnWriteArrayList<HdmiPowerState>()
        val keys = CopyOnWriteArrayList<KeyEventKey>()
        // Collecting both flows in scope is what leads to the V1 registrations awaited below.
        provider.powerStateFlow().onEach { states += it }.launchIn(scope)
        provider.eventsFlow.onEach { keys += it }.launchIn(scope)

        TestSupport.awaitUntil { service.tvStateListeners.size == 1 && service.keyEventListeners.size == 1 }
        assertEquals(0, service.tvStateListenersV2.size + service.keyEventListenersV2.size)

        service.sendTvState(HdmiPowerState.POWER_OFF.name)
        // The key event should arrive as KeyEventKey(0, 23), the same two values in the same
        // order.
        service.sendKeyEvent(0, 23)
        TestSupport.awaitUntil { states == listOf(HdmiPowerState.POWER_OFF) && keys == listOf(KeyEventKey(0, 23)) }

        scope.cancel()
        TestSupport.awaitUntil { service.tvStateListeners.isEmpty() && service.keyEventListeners.isEmpty() }
    }
}
