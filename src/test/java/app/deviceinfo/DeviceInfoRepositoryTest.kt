/*
 * Checks that the device info repository built by DeviceInfoFactory subscribes to the device info
 * service while its info flow is collected, and that it turns each DeviceInfo the service sends
 * into a DeviceInfo2. Once the last collector leaves, it unsubscribes and releases the binding.
 * The Koin module supplies the context, the dispatchers, a BinderHelper, a logger factory and the
 * test's coroutine scope. The service sends a device info and then a dream state. The test expects
 * exactly one DeviceInfo2, with its id and flags carried over in order.
 */
package app.deviceinfo

import testing.TestSupport
import android.app.Application
import android.content.Context
import app.binder.BinderHelper
import app.deviceinfo.model.DeviceInfo2
import app.di2.DeviceInfoFactory
import app.logging.LogDispatcher
import app.logging.LogModeProvider
import app.logging.LoggerFactoryImpl
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import hosts.DeviceInfoServiceStandIn
import hosts.StandInServices
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.evlatix.services.api.deviceinfo.model.DeviceInfo

@RunWith(RobolectricTestRunner::class)
class DeviceInfoRepositoryTest {
    private lateinit var app: Application
    private val standIn = DeviceInfoServiceStandIn()
    /**
     * The collector runs on this scope, and tearDown cancels it so no coroutine outlives the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Main and unconfined run work inline, and createSingleThreadDispatcher makes a new one-thread
     * executor on each call.
     */
    private val dispatchers = object : CoroutineDispatchers {
        override val main = Dispatchers.Unconfined
        override val unconfined = Dispatchers.Unconfined
        override fun createSingleThreadDispatcher(name: String) =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    // logs nowhere: log mode LOG_NEVER, writer disabled
    private val loggerFactory: LoggerFactory = LoggerFactoryImpl(
        LogDispatcher(
            object : LogModeProvider {
                // 4000 is the longest message allowed per level, while LOG_NEVER for every level
                // means no message is written.
                override fun getMaxMessageLength(level: Int) = 4000
                override fun getLogMode(level: Int) = LoggerFactory.LogMode.LOG_NEVER
            },
            { LoggerFactory.LogRepoMode.DISABLED }, null, null, null,
            LoggerFactory.Prefix(""), null, { LoggerFactory.LogWriterMode.Disabled }, null,
            LoggerFactory.SensitiveLogMode.ForceLogging,
        )
    )

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        StandInServices.register(app, DeviceInfoServiceStandIn.PACKAGE, DeviceInfoServiceStandIn.CLASS, standIn)
    }

    @After
    fun tearDown() = scope.cancel()


    /**
     * rootScope is internal Koin API, which needs this opt-in; it is the scope in which the
     * module's singles are defined.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun deviceInfoSentByTheServiceReachesTheInfoFlowWhileCollected() {
        val koin = koinApplication {
            modules(module {
                single<Context> { app }
                single<CoroutineDispatchers> { dispatchers }
                single { BinderHelper() }
                single { loggerFactory }
                single<CoroutineScope> { scope }
            })
        }.koin
        val repository = DeviceInfoFactory.INSTANCE.invoke(koin.scopeRegistry.rootScope, parametersOf()) as DeviceInfoRepositoryApi
        // The list is thread-safe because the collector adds on a Default dispatcher thread while
        // the test thread reads.
        val seen = java.util.concurrent.CopyOnWriteArrayList<DeviceInfo2>()
        val collector = scope.launch { repository.getInfoFlow().collect { seen += it } }

        // connect -> the service sees the listener
        TestSupport.awaitUntil { standIn.listeners.size == 1 }

        // Two flags are sent, and the assertions below expect the matching DeviceFlag values in
        // the same order.
        standIn.sendDeviceInfo(
            DeviceInfo("id-1", "1.0", "vendor", "product", "brand", "TV", "ua", arrayOf(DeviceInfo.Flag.HAS_BLUETOOTH, DeviceInfo.Flag.MUSIC_SHOW_VISUALIZER), "surface")
        )
        // A dream state follows, yet single() below still expects exactly one DeviceInfo2 in the
        // collected list.
        standIn.sendDreamState("DREAMING")
        TestSupport.awaitUntil { seen.isNotEmpty() }
        assertEquals("id-1", seen.single().deviceId)
        assertEquals(listOf(DeviceInfo2.DeviceFlag.HAS_BLUETOOTH, DeviceInfo2.DeviceFlag.MUSIC_SHOW_VISUALIZER), seen.single().flags)

        // the last collector leaves: the listener is unsubscribed, the binding released after the delay
        collector.cancel()
        // Each wait polls on its own, since the binding is released only after its delay, later
        // than the unsubscribe.
        TestSupport.awaitUntil { standIn.listeners.isEmpty() }
        TestSupport.awaitUntil { shadowOf(app).unboundServiceConnections.size == 1 }
    }
}
