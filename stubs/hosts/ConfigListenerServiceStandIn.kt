// Stand-in for the TV's app-config service ru.evlatix.services/.appconfig.ConfigListenerService
// (descriptor ru.evlatix.services.appconfig.IConfigListenerService), not the app's code: keeps the
// ConfigListeners registered with it (code 21, unregistered with code 11) and sends each the config
// JSON it serves (ConfigListener code 11, onConfigUpdated(String)): on registration, and to all
// of them whenever it is given a new one. By default it serves app_config.json beside this file.
package hosts

import android.os.IBinder
import android.os.Parcel
import app.config.ConfigListenerService
import config.ConfigSource
import java.util.concurrent.CopyOnWriteArrayList

class ConfigListenerServiceStandIn(config: String = defaultConfig()) : ConfigListenerService.Stub() {
    @Volatile
    var config: String = config
        private set

    /** The listeners' binders, in the order they registered. */
    val listeners = CopyOnWriteArrayList<IBinder>()

    /** Serves [json] from now on and sends it to every registered listener. */
    fun update(json: String) {
        config = json
        listeners.forEach { send(it, json) }
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            INTERFACE_TRANSACTION -> {
                reply?.writeString(DESCRIPTOR)
                return true
            }
            REGISTER, UNREGISTER -> {
                data.enforceInterface(DESCRIPTOR)
                val listener = data.readStrongBinder()
                if (code == REGISTER) register(listener) else unregister(listener)
                reply?.writeNoException()
                return true
            }
        }
        return super.onTransact(code, data, reply, flags)
    }

    override fun registerListener(listener: ConfigSource) = register(listener.asBinder())

    override fun unregisterListener(listener: ConfigSource) = unregister(listener.asBinder())

    override fun asBinder(): IBinder = this

    private fun register(listener: IBinder) {
        if (listeners.addIfAbsent(listener)) send(listener, config)
    }

    private fun unregister(listener: IBinder) {
        listeners.remove(listener)
    }

    private fun send(listener: IBinder, json: String) {
        StandInServices.call(listener, LISTENER_DESCRIPTOR, ON_CONFIG_UPDATED) { it.writeString(json) }
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.appconfig.ConfigListenerService"
        const val DESCRIPTOR = "ru.evlatix.services.appconfig.IConfigListenerService"
        private const val LISTENER_DESCRIPTOR = "ru.evlatix.services.appconfig.ConfigListener"
        private const val REGISTER = 21
        private const val UNREGISTER = 11
        private const val ON_CONFIG_UPDATED = 11

        /** app_config.json: from the classpath (hosts/app_config.json) or beside this file. */
        @JvmStatic
        fun defaultConfig(): String = StandInServices.data("app_config.json")
    }
}
