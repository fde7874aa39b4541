/*
 * Each add method and listenOnce stores its listener and calls start, which is synchronized and
 * does nothing once job is set, so only the first call binds and launches the collecting flow on
 * the IO scope. That flow registers both callbacks through execute for each value StateFilterFlow
 * emits. The remove methods only edit their lists and never unbind; only close unregisters,
 * unbinds and clears job, after which a later add starts again on the same scope.
 */
package gesture

import app.binder.ConnectionState
import app.binder.ConnectionStateHolder
import app.binder.StateFilterFlow
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import gesture2.GestureListenerStub
import gesture2.GesturesStateListenerStub
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.evlatix.services.gesture.IGestureListenerService

/**
 * Binds the gesture service when the first listener comes and registers its gesture and state
 * listeners each time the service connects; the callbacks ([GestureCallback],
 * [GestureStateCallback]) dispatch what the service sends. close() unregisters and unbinds.
 */
class GestureListenerManagerImpl(
    dispatchers: CoroutineDispatchers,
    private val service: ConnectionStateHolder<IGestureListenerService>,
    loggerFactory: LoggerFactory,
) : GestureListenerManager {
    @JvmField
    val logContext = loggerFactory.get("GestureListenerManagerImpl")

    /**
     * One pending listener per gesture: a second listenOnce for the same gesture replaces the
     * first.
     */
    @JvmField
    val pendingListeners: MutableMap<Gesture, GestureService.GestureListener> = ConcurrentHashMap()

    /**
     * Copy-on-write lists, so they can be read while listeners are added or removed; adding the
     * same listener twice stores it twice.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<GestureService.GestureListener>()

    @JvmField
    val stateListeners = CopyOnWriteArrayList<GestureService.ActionCallback>()

    private val gestureCallback = GestureCallback(this)
    private val stateCallback = GestureStateCallback(this)
    /**
     * A SupervisorJob keeps the scope usable when the collecting job fails or is cancelled, so
     * start can launch again after close.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    private var job: Job? = null

    class GestureCallback(@JvmField val manager: GestureListenerManagerImpl) : GestureListenerStub()

    class GestureStateCallback(@JvmField val manager: GestureListenerManagerImpl) : GesturesStateListenerStub()

    override fun addListener(listener: GestureService.GestureListener) {
        listeners += listener
        start()
    }

    /**
     * Removing the last listener leaves the service bound; only close unbinds.
     */
    override fun removeListener(listener: GestureService.GestureListener) {
        listeners -= listener
    }

    override fun listenOnce(gesture: Gesture, listener: GestureService.GestureListener) {
        pendingListeners[gesture] = listener
        start()
    }

    override fun addStateListener(callback: GestureService.ActionCallback) {
        stateListeners += callback
        start()
    }

    override fun removeStateListener(callback: GestureService.ActionCallback) {
        stateListeners -= callback
    }

    @Synchronized
    private fun start() {
        if (job != null) return
        service.connect()
        job = StateFilterFlow(service.connectionState, ConnectionState.CONNECTED)
            .onEach {
                logContext.d { "connected: registering listeners" }
                // Both callbacks are registered in one call on the connected service.
                service.execute {
                    it.registerGestureListener(gestureCallback)
                    it.registerStateListener(stateCallback)
                }
            }
            .launchIn(scope)
    }

    @Synchronized
    override fun close() {
        job?.cancel()
        // Cleared so that the next add or listenOnce binds and collects again.
        job = null
        // Unregistering comes before disconnect, while the service is still bound.
        service.tryExecute {
            it.unregisterGestureListener(gestureCallback)
            it.unregisterStateListener(stateCallback)
        }
        service.disconnect()
    }
}
