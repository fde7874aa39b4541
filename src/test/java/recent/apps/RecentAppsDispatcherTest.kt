package recent.apps

import android.app.Application
import app.binder.BinderHelper
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.recent.RecentApp
import hosts.RecentAppsServiceStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evlatix.services.recent.apps.aidl.IRecentAppsService
import testing.TestSupport

@RunWith(RobolectricTestRunner::class)
class RecentAppsDispatcherTest {
    @Test
    fun theRadioTileReachesTheService() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val app: Application = RuntimeEnvironment.getApplication()
        val service = RecentAppsServiceStandIn.install(app)
        val launcher = RecentAppsLauncher(app, TestSupport.dispatchers, TestSupport.loggerFactory(), BinderHelper())
        val binding = launcher.config.create(app, launcher.recentAppsIntent, "RecentAppsDispatcherImpl") {
            RecentAppsBinderConverter.INSTANCE.invoke(it) as IRecentAppsService
        }
        val dispatcher = RecentAppsDispatcherImpl(launcher.dispatchers, binding, launcher.loggerFactory)
        binding.connect()

        CoroutineScope(Dispatchers.Default).launch {
            dispatcher.addAppToRecents(
                RecentApp("ru.evlatix.radio", "Radio", "music://start/radio/stations/", 42L,
                    "android.resource://ru.evlatix.music/drawable/ic_radio_circle")
            )
        }
        TestSupport.awaitUntil { service.apps.isNotEmpty() }

        val tile = service.apps.single()
        assertEquals("ru.evlatix.radio", tile.id)
        assertEquals("ru.evlatix.music", tile.packageName)
        assertEquals("music://start/radio/stations/", tile.deepLink)
        assertEquals(42L, tile.timeStamp)
        assertEquals("android.resource://ru.evlatix.music/drawable/ic_radio_circle", tile.iconUri.toString())
    }
}
