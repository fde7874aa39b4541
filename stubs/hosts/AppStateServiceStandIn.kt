// Stand-in for the TV's app state service (ru.evlatix.services / ...appstate.AppStateService,
// IAppStateService), not the app's code: keeps the provider the app registers and asks it for the
// app's state (IAppStateProvider.getAppState, 11) as the assistant does; tells each status
// listener that the service is connected (IAppStateStatusListener.onAppStateConnected, 11).
package hosts

import android.os.IBinder
import android.os.IInterface
import app.appstate.AppStateService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class AppStateServiceStandIn : AppStateService.AppStateServiceStub() {
    @Volatile
    var provider: IBinder? = null
        private set

    /** How often a provider was registered (once per connect). */
    val registrations = AtomicInteger()
    val statusListeners = CopyOnWriteArrayList<IBinder>()

    override fun setProvider(appStateProviderBinder: IInterface) {
        provider = appStateProviderBinder.asBinder()
        registrations.incrementAndGet()
    }

    override fun addStatusListener(statusListener: IInterface) {
        val binder = statusListener.asBinder()
        statusListeners.add(binder)
        StandInServices.call(binder, "ru.evlatix.services.appstate.IAppStateStatusListener", 11, oneway = true)
    }

    override fun removeStatusListener(statusListener: IInterface) {
        statusListeners.remove(statusListener.asBinder())
    }

    /** The app's state as its provider reports it; null with no provider or no state. */
    fun getAppState(): String? {
        val binder = provider ?: return null
        var state: String? = null
        StandInServices.call(binder, "ru.evlatix.services.appstate.IAppStateProvider", 11, read = { state = it.readString() })
        return state
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.appstate.AppStateService"
    }
}
