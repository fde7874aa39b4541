/*
 * Wires RecentAppIntentHandler by hand. A RecentAppsLauncher supplies the bind intent, dispatchers
 * and logger factory, and its BinderHelper binds RecentAppsServiceStandIn and converts the binder
 * to IRecentAppsService. A Koin root scope then gives RecentAppIntentHandlerFactory the
 * dispatcher, the context holder, a fixed clock and an ActionRouter. Each intent is handled on a
 * background coroutine, and the test waits for a new entry in the service's app list before
 * checking the tile's fields.
 */
package intent

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.binder.BinderHelper
import app.di2.RecentAppIntentHandlerFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.time.TimeProvider
import command.ActionRouter
import hosts.RecentAppsServiceStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recent.apps.RecentAppsBinderConverter
import recent.apps.RecentAppsDispatcher
import recent.apps.RecentAppsDispatcherImpl
import recent.apps.RecentAppsLauncher
import resources.ContextHolder
import resources.ContextResource
import ru.evlatix.services.recent.apps.aidl.IRecentAppsService
import testing.TestSupport

@RunWith(RobolectricTestRunner::class)
class RecentAppIntentHandlerTest {
    @Test
    fun aRadioIntentPostsTheRadioTileAndAnyOtherTheMusicTile() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val app: Application = RuntimeEnvironment.getApplication()
        val service = RecentAppsServiceStandIn.install(app)
        val launcher = RecentAppsLauncher(app, TestSupport.dispatchers, TestSupport.loggerFactory(), BinderHelper())
        val binding = launcher.binderHelper.create(app, launcher.recentAppsIntent, "RecentAppsDispatcherImpl") {
            RecentAppsBinderConverter.INSTANCE.invoke(it) as IRecentAppsService
        }
        binding.connect()
        val scope = koinApplication {
            modules(module {
                single<RecentAppsDispatcher> { RecentAppsDispatcherImpl(launcher.dispatchers, binding, launcher.loggerFactory) }
                single<ContextHolder> { ContextResource(app) }
                // The clock always returns 42, which the radio tile's timeStamp must carry.
                single { TimeProvider { 42L } }
                single { ActionRouter() }
            })
        }.koin.getScope("_root_")
        // The factory gets the root scope directly and no parameters, hence null.
        val handler = RecentAppIntentHandlerFactory.INSTANCE.invoke(scope, null) as RecentAppIntentHandler

        // post waits on the list size, not its contents, so it returns once any new tile arrives;
        // the second post finding the music tile at index 0 shows new tiles go to the front.
        fun post(intent: Intent) {
            val before = service.apps.size
            CoroutineScope(Dispatchers.Default).launch { handler.handleIntent(intent) }
            TestSupport.awaitUntil { service.apps.size > before }
        }

        // A JSON_PAYLOAD extra with command OPEN_RADIO selects the radio tile; the ACTION_VIEW
        // music link below has no such extra and gets the music tile, with that link as deepLink.
        post(Intent().putExtra("JSON_PAYLOAD", """{"command":"OPEN_RADIO"}"""))
        val radio = service.apps[0]
        assertEquals("ru.evlatix.radio", radio.id)
        assertEquals("Радио", radio.label)
        assertEquals("music://start/radio/stations/", radio.deepLink)
        assertEquals(42L, radio.timeStamp)
        assertEquals("android.resource://ru.evlatix.music/drawable/ic_radio_circle", radio.iconUri.toString())

        post(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/music/tray/")))
        val music = service.apps[0]
        assertEquals("ru.evlatix.music", music.id)
        assertEquals("Музыка", music.label)
        assertEquals("music://start/music/tray/", music.deepLink)
        assertEquals("android.resource://ru.evlatix.music/drawable/ic_zvuk_circle", music.iconUri.toString())
    }
}
