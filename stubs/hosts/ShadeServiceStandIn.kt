// Stands in for the TV's notification shade service, ru.evlatix.services/.shade.ShadeService
// (descriptor ru.evlatix.services.shade.IShadeService), not the app's code: keeps the listeners
// registered with it (111, with the caller's package), counts shade resets (121) and sends its
// listeners the shade state it is given (listener 11: int 1 then the ShadeState ordinal).
package hosts

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import java.util.concurrent.CopyOnWriteArrayList
import ru.evlatix.services.shade.ShadeListener
import ru.evlatix.services.shade.ShadeService
import ru.evlatix.services.shade.ShadeState

class ShadeServiceStandIn : ShadeService.ShadeServiceStub() {
    /** The listeners' binders, in the order they registered. */
    val listeners = CopyOnWriteArrayList<IBinder>()

    /** The package each registration named. */
    val packages = CopyOnWriteArrayList<String?>()

    @Volatile
    var resets = 0
        private set

    override fun registerListener(listener: ShadeListener, packageName: String?) {
        listeners.addIfAbsent(listener.asBinder())
        packages += packageName
    }

    override fun resetShade() {
        resets++
    }

    /** Sends [state] to every registered listener. */
    fun send(state: ShadeState) {
        listeners.forEach { listener ->
            StandInServices.call(listener, LISTENER_DESCRIPTOR, 11, oneway = true) {
                it.writeInt(1)
                state.writeToParcel(it, 0)
            }
        }
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.shade.ShadeService"
        private const val LISTENER_DESCRIPTOR = "ru.evlatix.services.shade.IShadeListener"

        @JvmStatic
        fun install(app: Context): ShadeServiceStandIn =
            ShadeServiceStandIn().also { StandInServices.register(app, PACKAGE, CLASS, it) }
    }
}
