/*
 * Runs WebResErrorHandlerImpl under Robolectric with NotificationServiceV2StandIn registered for
 * the app and a real WifiReconnectRepository, whose single network callback is fired by hand
 * through the shadow ConnectivityManager. handler() builds the handler and starts collecting its
 * errors flow on an unconfined scope. Each emission adds one to the shared reloads counter. Each
 * test then passes a WebResourceError with a chosen code to onReceivedError. It waits either on
 * that counter or on the notifications the service object records as shown.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.notification.NotificationCommandHandler
import app.notification.TestKoin
import app.wifi.reconnect.WifiReconnectRepository
import com.obvator.core.di.platform.ApiRegistry
import hosts.NotificationServiceV2StandIn
import hosts.StandInServices
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.emptyParametersHolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import resources.ContextResource
import testing.TestSupport

/** Page load errors: a timeout reloads, a lost network shows the notification until Wi-Fi is back. */
@RunWith(RobolectricTestRunner::class)
class WebResErrorHandlerImplTest {
    private lateinit var app: Application
    /**
     * The first test expects its shown map to fill on a lost connection and to be empty again once
     * Wi-Fi returns.
     */
    private val service = NotificationServiceV2StandIn()
    /**
     * Counts emissions of the handler's errors flow. It is atomic because the unconfined collector
     * runs on whatever thread emits, while awaitUntil reads it from the test thread.
     */
    private val reloads = AtomicInteger()
    /**
     * Cancelled in tearDown so the collecting coroutine does not outlive the test.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        // Binds the service object under the notification service's package and class, so the
        // notifications the handler raises are recorded there.
        StandInServices.register(app, NotificationServiceV2StandIn.PACKAGE, NotificationServiceV2StandIn.CLASS, service)
        // Wi-Fi joined, so an available network counts as a connection.
        TestSupport.joinWifi(app)
    }

    @After
    fun tearDown() {
        collector.cancel()
        // Empties ApiRegistry so the next test starts with none of this test's entries.
        ApiRegistry.clear()
    }

    /**
     * Only the code varies between tests: ERROR_HOST_LOOKUP leads to the notification,
     * ERROR_TIMEOUT to a reload. The description is plain text.
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = "error $code"
    }

    private fun handler(network: WifiReconnectRepository): WebResErrorHandlerImpl {
        // Built by StarNotificationFactory from the test Koin scope with no parameters, then cast
        // to the type the handler's constructor takes.
        val notifications = StarNotificationFactory.INSTANCE.invoke(TestKoin.scope(app), emptyParametersHolder())
        val handler = WebResErrorHandlerImpl(
            ContextResource(app), network, notifications as NotificationCommandHandler,
            TestKoin.dispatchers, TestSupport.loggerFactory(),
        )
        // Unconfined: subscribed before launch returns, as the errors flow keeps no replay.
        collector.launch { handler.getErrors().collect { reloads.incrementAndGet() } }
        // Runs whatever construction posted to the main looper, so that work is done before any
        // error is reported.
        shadowOf(Looper.getMainLooper()).idle()
        return handler
    }

    @Test
    fun noConnectionShowsTheNotificationUntilWifiReturnsThenReloads() {
        val network = WifiReconnectRepository(app)
        // The repository has registered exactly one network callback, and single() fails the test
        // otherwise. It is taken before the handler exists and fired later.
        val callback = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks.single()
        val handler = handler(network)

        handler.onReceivedError(error(WebViewClient.ERROR_HOST_LOOKUP))
        TestSupport.awaitUntil { service.shown.isNotEmpty() }
        assertEquals("Проблемы с подключением", service.shown.values.single().title)
        assertEquals("Закрыть", service.shown.values.single().buttons!!.single().text)
        // No reload while offline; the error only raises the notification.
        assertEquals(0, reloads.get())

        // Wi-Fi returns once the handler waits for it.
        TestSupport.awaitUntil { network.connectionState.subscriptionCount.value > 0 && network.reconnecting.get() }
        // Fired only after the handler listens to connectionState and the repository reports
        // reconnecting, so the handler is already waiting when the network appears.
        callback.onAvailable(ShadowNetwork.newInstance(1))
        TestSupport.awaitUntil { reloads.get() == 1 }
        // The notification is gone and exactly one reload followed the reconnect.
        assertTrue(service.shown.isEmpty())
        assertEquals(1, reloads.get())
    }

    @Test
    fun timeoutWhileOnlineReloadsAfterADelay() {
        val network = WifiReconnectRepository(app)
        // The network becomes available before the handler is built, so the timeout below happens
        // while online.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks.single()
            .onAvailable(ShadowNetwork.newInstance(1))
        val handler = handler(network)

        // Online timeout: no notification, one reload after the handler's delay.
        handler.onReceivedError(error(WebViewClient.ERROR_TIMEOUT))
        TestSupport.awaitUntil { reloads.get() == 1 }
        assertEquals(1, reloads.get())
        assertTrue(service.shown.isEmpty())

        // a reset page still gets its later errors handled
        handler.reset()
        // A second timeout after reset; the counter reaching 2 shows it was handled too.
        handler.onReceivedError(error(WebViewClient.ERROR_TIMEOUT))
        TestSupport.awaitUntil { reloads.get() == 2 }
    }
}
