package app.notification

import testing.TestSupport
import android.app.Application
import android.os.Looper
import app.di2.StarNotificationFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import com.obvator.core.di.platform.ApiRegistry
import hosts.NotificationServiceStandIn
import hosts.NotificationServiceV2StandIn
import hosts.StandInServices
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import notification.NotificationBuilder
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
import ru.evlatix.music.R
import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationCenterStateDto
import ru.evlatix.services.notification.v2.entities.NotificationBackground
import ru.evlatix.services.notification.v2.entities.NotificationBackgroundType
import ru.evlatix.services.notification.v2.entities.NotificationButton
import ru.evlatix.services.notification.v2.entities.NotificationImage
import ru.evlatix.services.notification.v2.entities.NotificationType

/**
 * The connection-problems notification: posted through the V2 service when it is installed (else
 * the legacy one), returning the id that closes it again.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionProblemsNotificationTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Clears the resolver that TestKoin.scope installed, so the next test starts without it.
     */
    @After
    fun tearDown() = ApiRegistry.clear()

    /** The notification WebResErrorHandlerImpl shows when the page cannot reach the network. */
    private fun connectionProblems() = NotificationBuilder(null).apply {
        type = NotificationType.SystemAlert()
        background = NotificationBackground.DefaultType(NotificationBackgroundType.WARNING)
        icon = NotificationImage.ResourceImage("ic_error")
        // Both texts come from the app's resources; the assertions expect them in Russian.
        title = app.getString(R.string.connection_problems)
        buttons.add(NotificationButton(text = app.getString(R.string.close)))
    }

    private fun handler(): NotificationCommandHandler {
        // TestKoin.scope also installs the logging API resolver that the factory's code looks up.
        val handler = StarNotificationFactory.INSTANCE.invoke(TestKoin.scope(app), emptyParametersHolder())
        // Runs whatever main-thread work was queued while the handler was built, before the test
        // uses it.
        shadowOf(Looper.getMainLooper()).idle()
        return handler as NotificationCommandHandler
    }

    @Test
    fun v2ServicePostsAndClosesTheNotification() {
        val service = NotificationServiceV2StandIn()
        StandInServices.register(app, NotificationServiceV2StandIn.PACKAGE, NotificationServiceV2StandIn.CLASS, service)
        val handler = handler()
        // The concrete type shows which service the factory chose.
        assertTrue(handler is NotificationCommandHandlerV2Impl)

        // handleIntent returns the id of the posted notification; the !! makes a null id fail the
        // test right away.
        val uid = call { handler.handleIntent(connectionProblems(), null) }!!
        val shown = service.shown.getValue(uid)
        assertEquals(2, shown.type!!.type)
        assertEquals("warning", shown.background!!.defaultType!!.backgroundType)
        assertEquals("ic_error", shown.icon!!.resourceImage!!.imageResId)
        assertEquals("Проблемы с подключением", shown.title)
        assertEquals("Закрыть", shown.buttons!!.single().text)

        call { handler.handleCommand(uid) }
        assertTrue(service.shown.isEmpty())
    }

    @Test
    fun notificationCentreStateReachesTheListenerOnConnect() {
        val service = NotificationServiceV2StandIn()
        StandInServices.register(app, NotificationServiceV2StandIn.PACKAGE, NotificationServiceV2StandIn.CLASS, service)
        val handler = handler() as NotificationCommandHandlerV2Impl
        val states = CopyOnWriteArrayList<Int>()
        runBlocking {
            NotificationCenterStateCollector(handler, NotificationCenterStateListenerV2 { state: NotificationCenterStateDto? ->
                states.add(state!!.unreadNotificationCount)
            }).collect()
        }
        // The first state, with 0 unread, is delivered when the collector connects.
        TestSupport.awaitUntil { states.isNotEmpty() }
        val uid = call { handler.handleIntent(connectionProblems(), null) }!!
        // Posting one notification raises the unread count to 1, so the listener has seen 0 and
        // then 1.
        assertEquals(listOf(0, 1), states)
        call { handler.handleCommand(uid) }
        // Closing it brings the count back to 0.
        assertEquals(listOf(0, 1, 0), states)
    }

    @Test
    fun withoutV2TheLegacyServiceShowsIt() {
        val service = NotificationServiceStandIn()
        StandInServices.register(app, NotificationServiceStandIn.PACKAGE, NotificationServiceStandIn.CLASS, service)
        val handler = handler()
        assertTrue(handler is NotificationCommandHandlerImpl)
        // Idles again so main-thread work queued after the check has run before the first call.
        shadowOf(Looper.getMainLooper()).idle()

        val id = call { handler.handleIntent(connectionProblems(), null) }!!
        assertEquals("Проблемы с подключением", service.shown.getValue(id).toString().substringAfter("title=").substringBefore(','))
        call { handler.handleCommand(id) }
        assertTrue(service.shown.isEmpty())
        // The legacy binding is let go 3 s after its last use.
        TestSupport.awaitUntil { !(handler as NotificationCommandHandlerImpl).iNotificationService.isConnected }
    }

    /** Runs [block] off the main thread, which keeps delivering the service connection meanwhile. */
    private fun <T> call(block: suspend () -> T): T {
        // Runs block on IO so the test thread can keep polling instead of blocking the looper.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        TestSupport.awaitUntil { result.isCompleted }
        // By this point the result is already complete; await returns it or rethrows the failure
        // from block into the test.
        return runBlocking { result.await() }
    }

}
