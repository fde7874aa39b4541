/*
 * Checks that the repository built by ContextProviderFactory, cast to WifiReconnectRepository,
 * emits on reconnectMapper only when Wi-Fi comes back after a loss. A network that is already up
 * when collection starts does not count. The test drives the single network callback that the
 * repository registered with the shadow ConnectivityManager. It polls connectionState's
 * subscription count and the reconnecting flag to keep its steps in order with the collector
 * running on Dispatchers.Default.
 */
package app.wifi.reconnect

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.di2.ContextProviderFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import testing.TestSupport

@RunWith(RobolectricTestRunner::class)
class WifiReconnectRepositoryTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        TestSupport.joinWifi(app)
    }

    @Test
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    fun reloadSignalComesOnlyWhenWifiReturnsAfterALoss() = runBlocking {
        val koin = koinApplication { modules(module { single<Application> { app } }) }.koin
        // Builds the repository in the root scope, which is reached through Koin's internal API,
        // hence the OptIn.
        val repository = ContextProviderFactory.INSTANCE.invoke(koin.scopeRegistry.rootScope, parametersOf()) as WifiReconnectRepository
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // single() also asserts that exactly one network callback was registered.
        val callback = shadowOf(connectivity).networkCallbacks.single()
        val network = ShadowNetwork.newInstance(1)

        callback.onAvailable(network)
        assertTrue(repository.isConnected)

        // This only shows that the coroutine has started; the flow subscription comes later, hence
        // the wait on the subscription count below.
        val subscribed = CompletableDeferred<Unit>()
        val reconnected = async(Dispatchers.Default) {
            subscribed.complete(Unit)
            repository.reconnectMapper.first()
        }
        subscribed.await()
        // Thread.sleep blocks the runBlocking thread, but the collector runs on Default and keeps
        // going.
        withTimeout(5000) { while (repository.connectionState.subscriptionCount.value == 0) Thread.sleep(5) }
        // Wi-Fi that is already up is no return
        Thread.sleep(100)
        assertFalse(reconnected.isCompleted)

        callback.onLost(network)
        assertFalse(repository.isConnected)
        // Waits until the reconnecting flag is set before going on, so that the next onAvailable
        // counts as a return.
        withTimeout(5000) { while (!repository.reconnecting.get()) Thread.sleep(5) } // the filter saw the loss
        // A loss alone emits nothing.
        assertFalse(reconnected.isCompleted)

        callback.onAvailable(network)
        // Wi-Fi coming back after the loss completes first(); the timeout fails the test if no
        // signal arrives within 5 s.
        withTimeout(5000) { reconnected.await() }
        assertTrue(repository.isConnected)
    }
}
