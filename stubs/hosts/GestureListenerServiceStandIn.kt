// Stands in for the TV's camera-gesture service, ru.evlatix.services/.gesture.GestureListenerService
// (descriptor ru.evlatix.services.gesture.IGestureListenerService), not the app's code: keeps the
// gesture listeners (111, removed with 121) and gestures-state listeners (131, removed with 141)
// registered with it, counts registrations, and sends them the gestures (listener 11, the gesture
// code) and state changes (state listener 11, an int) it is given.
package hosts

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import java.util.concurrent.CopyOnWriteArrayList
import ru.evlatix.services.gesture.IGestureListenerService

class GestureListenerServiceStandIn : IGestureListenerService.Stub() {
    val gestureListeners = CopyOnWriteArrayList<IBinder>()
    val stateListeners = CopyOnWriteArrayList<IBinder>()

    @Volatile
    var registrations = 0
        private set

    override fun registerGestureListener(listener: IInterface) {
        registrations++
        gestureListeners.addIfAbsent(listener.asBinder())
    }

    override fun unregisterGestureListener(listener: IInterface) {
        gestureListeners.remove(listener.asBinder())
    }

    override fun registerStateListener(listener: IInterface) {
        stateListeners.addIfAbsent(listener.asBinder())
    }

    override fun unregisterStateListener(listener: IInterface) {
        stateListeners.remove(listener.asBinder())
    }

    /** Sends the gesture with [code] to every gesture listener. */
    fun sendGesture(code: Int) = gestureListeners.forEach { send(it, GESTURE_LISTENER, code) }

    /** Sends [state] to every gestures-state listener. */
    fun sendState(state: Int) = stateListeners.forEach { send(it, STATE_LISTENER, state) }

    private fun send(listener: IBinder, descriptor: String, value: Int) {
        StandInServices.call(listener, descriptor, 11, oneway = true) { it.writeInt(value) }
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.gesture.GestureListenerService"
        private const val GESTURE_LISTENER = "ru.evlatix.services.gesture.IGestureListener"
        private const val STATE_LISTENER = "ru.evlatix.services.gesture.IGesturesStateListener"

        @JvmStatic
        fun install(app: Context): GestureListenerServiceStandIn =
            GestureListenerServiceStandIn().also { StandInServices.register(app, PACKAGE, CLASS, it) }
    }
}
