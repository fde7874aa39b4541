// Stands in for the TV's metrics service, ru.evlatix.services/.analytics.AnalyticsService
// (descriptor ru.evlatix.services.analytics.IAnalyticsService): records the events (21) and user
// properties (11) it is sent, and declares its version in the service's meta-data.
package hosts

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import app.analytics.ipc.AnalyticsService
import java.util.concurrent.CopyOnWriteArrayList

class AnalyticsServiceStandIn : AnalyticsService.Stub() {
    data class Event(val name: String?, val value: String?, val extras: Map<String, String>?)

    val events = CopyOnWriteArrayList<Event>()
    val userProperties = CopyOnWriteArrayList<Pair<String?, String?>>()

    init {
        attachInterface(this, DESCRIPTOR)
    }

    override fun asBinder(): IBinder = this

    override fun reportEvent(eventName: String?, payload: String?, extras: Map<String, String>?) {
        events += Event(eventName, payload, extras)
    }

    override fun setUserProperty(propertyName: String?, propertyValue: String?) {
        userProperties += propertyName to propertyValue
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            21 -> {
                data.enforceInterface(DESCRIPTOR)
                val name = data.readString()
                val value = data.readString()
                val size = data.readInt()
                val extras = if (size < 0) null else (0 until size).associate { data.readString()!! to data.readString()!! }
                reportEvent(name, value, extras)
            }
            11 -> {
                data.enforceInterface(DESCRIPTOR)
                setUserProperty(data.readString(), data.readString())
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        return true
    }

    companion object {
        const val DESCRIPTOR = "ru.evlatix.services.analytics.IAnalyticsService"
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.analytics.AnalyticsService"

        /** Installs a stand-in that declares [version] (none when null) and answers its bindings. */
        @JvmStatic
        fun install(app: Context, version: Int?): AnalyticsServiceStandIn {
            val standIn = AnalyticsServiceStandIn()
            val component = StandInServices.register(app, PACKAGE, CLASS, standIn)
            if (version != null) StandInServices.declareVersion(app, component, version)
            return standIn
        }
    }
}
