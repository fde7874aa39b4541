package app.usersettings

import android.app.Application
import android.content.ComponentName
import app.binder.BinderHelper
import app.di2.UserSettingsManagerFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import com.obvator.core.logging.domain.LoggerFactory
import hosts.StandInServices
import hosts.UserSettingsServiceStandIn
import hosts.UserSettingsServiceV2StandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.DeviceLockMode
import settings.ScreenSaverSource
import settings.ScreenSaverSourceSettings
import settings.Timezone
import settings.UserSettings
import settings.VideoSourceSettings
import settings.VkPhotoSourceSettings
import java.util.concurrent.CopyOnWriteArrayList
import testing.TestSupport

@RunWith(RobolectricTestRunner::class)
class UserSettingsManagerFactoryTest {
    private lateinit var app: Application
    /**
     * SupervisorJob keeps one failing child from cancelling the scope and the other collectors.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val received = CopyOnWriteArrayList<UserSettings>()

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = scope.cancel()

    private fun manager(): UserSettingsManager {
        // Each call builds a separate Koin application, so nothing is shared between managers.
        val koin = koinApplication {
            modules(module {
                single<Application> { app }
                single<CoroutineScope> { scope }
                single { BinderHelper() }
                single<LoggerFactory> { TestSupport.loggerFactory() }
                single<UserSettingsManager> { UserSettingsManagerFactory.INSTANCE.invoke(this, it) as UserSettingsManager }
            })
        }.koin
        return koin.get()
    }

    private fun collect(manager: UserSettingsManager) {
        // The manager gets the same scope it is collected in; every emission is appended to
        // received.
        manager.observeUserSettings(scope).onEach { received += it }.launchIn(scope)
        TestSupport.awaitUntil { received.isNotEmpty() }
    }

    private fun assertServedSettings(settings: UserSettings) {
        assertTrue(settings.isChildMode)
        assertEquals(1, settings.devicePositionRelatesTV)
        assertEquals(ScreenSaverSource.VK_PHOTO, settings.screenSaverSourceSettings.selectedSource)
        assertEquals(listOf(12, 34), settings.screenSaverSourceSettings.vkPhotoSource.pickedAlbums)
        val zone = settings.timezone as Timezone.ManualTimezone
        assertEquals("Asia/Yekaterinburg", zone.id)
        assertEquals(18000000, zone.offset)
        assertEquals(DeviceLockMode.PIN_CODE, settings.deviceLockMode)
        assertNull(settings.selectedTvProvider)
    }

    @Test
    fun v2IsChosenWhenInstalledAndItsSettingsArrive() {
        // V1 is installed too, so V2 wins while both are present.
        UserSettingsServiceStandIn.install(app)
        val v2 = UserSettingsServiceV2StandIn.install(app)

        val manager = manager()
        assertTrue(manager is UserSettingsManagerImplV2)
        collect(manager)

        assertServedSettings(received.first())
        // A single connection adds the listener exactly once.
        assertEquals(1, v2.addCount)
    }

    @Test
    fun v1IsUsedWithoutV2() {
        val v1 = UserSettingsServiceStandIn.install(app)

        val manager = manager()
        assertTrue(manager is UserSettingsManagerImplV1)
        collect(manager)

        assertServedSettings(received.first())
        assertEquals(1, v1.addCount)
    }

    @Test
    fun aReconnectAddsTheListenerAgain() {
        val v2 = UserSettingsServiceV2StandIn.install(app)
        collect(manager())

        val component = ComponentName(UserSettingsServiceV2StandIn.PACKAGE, UserSettingsServiceV2StandIn.CLASS)
        // The manager's binding is the last connection bound on the shadow application.
        val connection = shadowOf(app).boundServiceConnections.last()
        connection.onServiceDisconnected(component)
        Thread.sleep(300) // the state collector sees the loss before the service is back
        connection.onServiceConnected(component, StandInServices.remote(v2))
        // After the reconnect the listener is added a second time and a second settings value is
        // delivered.
        TestSupport.awaitUntil { v2.addCount == 2 && received.size == 2 }

        assertEquals(2, v2.addCount)
        assertEquals(2, received.size)
    }

    @Test
    fun sourceSettingsWithoutAStreamSourceStillHash() {
        val video = VideoSourceSettings(listOf("v1"))
        val photos = VkPhotoSourceSettings(listOf(1))
        val settings = ScreenSaverSourceSettings(ScreenSaverSource.values().first(), video, photos, 0)
        // Two instances built from equal values must give equal hash codes.
        assertEquals(settings.hashCode(), ScreenSaverSourceSettings(ScreenSaverSource.values().first(), video, photos, 0).hashCode())
    }
}
