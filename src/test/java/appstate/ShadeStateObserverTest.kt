/*
 * Checks that ShadeStateObserver, built over the Robolectric application with ShadeServiceStandIn
 * installed, turns each ShadeState the service sends into the matching ShadeStateValue for its
 * listener, in the order sent, and registers under the app's own package name. The sends come only
 * after the observer shows up in the service's listener list. The scope runs on
 * Dispatchers.Default and is cancelled after each test.
 */
package appstate

import android.app.Application
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import hosts.ShadeServiceStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evlatix.services.shade.ShadeState
import java.util.concurrent.CopyOnWriteArrayList
import testing.TestSupport

@RunWith(RobolectricTestRunner::class)
class ShadeStateObserverTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun shadeStatesReachTheCallbacks() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val app: Application = RuntimeEnvironment.getApplication()
        val shade = ShadeServiceStandIn.install(app)
        // The list is a CopyOnWriteArrayList because the callback may run on a thread other than
        // the one that asserts.
        val states = CopyOnWriteArrayList<ShadeStateObserver.ShadeStateValue>()

        ShadeStateObserver(app, scope).addListener { states += it }
        TestSupport.awaitUntil { shade.listeners.isNotEmpty() }
        shade.send(ShadeState.EXPANDED)
        shade.send(ShadeState.HIDDEN)

        assertEquals(listOf(ShadeStateObserver.ShadeStateValue.EXPANDED, ShadeStateObserver.ShadeStateValue.HIDDEN), states)
        assertEquals(listOf(app.packageName), shade.packages)
    }
}
