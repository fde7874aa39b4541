/*
 * Builds GestureListenerManager through GestureListenerFactory inside a Koin module, against
 * GestureListenerServiceStandIn, and checks how it hands out gestures. A listener added with
 * listenOnce for LIKE should take only the first LIKE, and the general listeners should get every
 * gesture after it. A state listener should fire once per state sent. close should remove the
 * gesture registration from the service.
 */
package gesture

import android.app.Application
import app.binder.BinderHelper
import app.di2.GestureListenerFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import hosts.GestureListenerServiceStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import testing.TestSupport

@RunWith(RobolectricTestRunner::class)
class GestureListenerManagerTest {
    @Test
    fun aPendingListenerTakesTheNextGestureOnceThenTheListenersGetIt() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val app: Application = RuntimeEnvironment.getApplication()
        val service = GestureListenerServiceStandIn.install(app)
        val manager = koinApplication {
            modules(module {
                single<Application> { app }
                single { BinderHelper() }
                single<CoroutineDispatchers> { TestSupport.dispatchers }
                single<LoggerFactory> { TestSupport.loggerFactory() }
                single<GestureListenerManager> { GestureListenerFactory.INSTANCE.invoke(this, it) as GestureListenerManager }
            })
        }.koin.get<GestureListenerManager>()
        val general = CopyOnWriteArrayList<Gesture>()
        val pending = CopyOnWriteArrayList<Gesture>()
        var done = 0

        manager.addListener { general += it }
        manager.listenOnce(Gesture.LIKE) { pending += it }
        manager.addStateListener { done++ }
        TestSupport.awaitUntil { service.gestureListeners.isNotEmpty() && service.stateListeners.isNotEmpty() }
        // Trace: the first LIKE goes only to the pending listener, then the second LIKE and PALM
        // go to the general listener, giving pending [LIKE] and general [LIKE, PALM].
        service.sendGesture(Gesture.LIKE.code)
        service.sendGesture(Gesture.LIKE.code)
        service.sendGesture(Gesture.PALM.code)
        service.sendState(1)

        assertEquals(listOf(Gesture.LIKE), pending)
        assertEquals(listOf(Gesture.LIKE, Gesture.PALM), general)
        assertEquals(1, done)

        manager.close()
        assertEquals(0, service.gestureListeners.size)
    }
}
