// Stands in for the TV's capabilities service,
// ru.evlatix.services/.capabilities.internal.CapabilitiesCollectorService (descriptor
// ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService): keeps the TV-state and
// key-event listeners (V1 and V2) added to it, sends them the TV states and key events it is told
// to, and declares its version in the service's meta-data.
package hosts

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import capabilities.aidl.CapabilitiesCollectorService
import capabilities.aidl.KeyEventStateChangedListener
import capabilities.aidl.KeyEventStateChangedListenerV2
import capabilities.aidl.TvStateChangedListener
import capabilities.aidl.TvStateChangedListenerV2
import java.util.concurrent.CopyOnWriteArrayList
import ru.evlatix.services.capabilities.aidl.entities.KeyEventDto
import ru.evlatix.services.capabilities.aidl.entities.KeyEventDtoV2
import ru.evlatix.services.capabilities.aidl.entities.TvStateDto
import ru.evlatix.services.capabilities.aidl.entities.TvStateDtoV2

class CapabilitiesCollectorServiceStandIn : CapabilitiesCollectorService.CapabilitiesCollectorServiceStub() {
    /** Listener binders, as added through the app's proxy. */
    val tvStateListeners = CopyOnWriteArrayList<IBinder>()
    val tvStateListenersV2 = CopyOnWriteArrayList<IBinder>()
    val keyEventListeners = CopyOnWriteArrayList<IBinder>()
    val keyEventListenersV2 = CopyOnWriteArrayList<IBinder>()

    init {
        attachInterface(this, DESCRIPTOR)
    }

    override fun asBinder(): IBinder = this

    override fun addTvStateListener(p0: TvStateChangedListener) { tvStateListeners += p0.asBinder() }
    override fun removeTvStateListener(p0: TvStateChangedListener) { tvStateListeners -= p0.asBinder() }
    override fun addTvStateListenerV2(p0: TvStateChangedListenerV2) { tvStateListenersV2 += p0.asBinder() }
    override fun removeTvStateListenerV2(p0: TvStateChangedListenerV2) { tvStateListenersV2 -= p0.asBinder() }
    override fun addKeyEventStateListener(p0: KeyEventStateChangedListener) { keyEventListeners += p0.asBinder() }
    override fun removeKeyEventStateListener(p0: KeyEventStateChangedListener) { keyEventListeners -= p0.asBinder() }
    override fun addKeyEventStateListenerV2(p0: KeyEventStateChangedListenerV2) { keyEventListenersV2 += p0.asBinder() }
    override fun removeKeyEventStateListenerV2(p0: KeyEventStateChangedListenerV2) { keyEventListenersV2 -= p0.asBinder() }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val listeners = when (code) {
            111, 112 -> tvStateListeners
            152, 151 -> tvStateListenersV2
            101, 102 -> keyEventListeners
            142, 141 -> keyEventListenersV2
            else -> return super.onTransact(code, data, reply, flags)
        }
        data.enforceInterface(DESCRIPTOR)
        val listener = data.readStrongBinder()
        when (code) {
            111, 152, 101, 142 -> listeners += listener
            else -> listeners -= listener
        }
        reply?.writeNoException()
        return true
    }

    /** Sends [state] (a power state's name) to every TV-state listener, V1 and V2. */
    fun sendTvState(state: String?) {
        tvStateListeners.forEach { call(it, TV_STATE, TvStateDto(state)) }
        tvStateListenersV2.forEach { call(it, TV_STATE_V2, TvStateDtoV2(state)) }
    }

    /** Sends a key event to every key-event listener, V1 and V2. */
    fun sendKeyEvent(action: Int, keyCode: Int) {
        keyEventListeners.forEach { call(it, KEY_EVENT, KeyEventDto(action, keyCode)) }
        keyEventListenersV2.forEach { call(it, KEY_EVENT_V2, KeyEventDtoV2(action, keyCode)) }
    }

    // Calls back code 11 with a nullable parcelable (int marker, then its fields), from "another process".
    private fun call(listener: IBinder, descriptor: String, dto: android.os.Parcelable) {
        StandInServices.call(listener, descriptor, 11) {
            it.writeInt(1)
            dto.writeToParcel(it, 0)
        }
    }

    companion object {
        const val DESCRIPTOR = "ru.evlatix.services.capabilities.aidl.ICapabilitiesCollectorService"
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.capabilities.internal.CapabilitiesCollectorService"
        private const val TV_STATE = "ru.evlatix.services.capabilities.aidl.TvStateChangedListener"
        private const val TV_STATE_V2 = "ru.evlatix.services.capabilities.aidl.TvStateChangedListenerV2"
        private const val KEY_EVENT = "ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListener"
        private const val KEY_EVENT_V2 = "ru.evlatix.services.capabilities.aidl.KeyEventStateChangedListenerV2"

        /** Installs a stand-in that declares [version] (none when null) and answers its bindings. */
        @JvmStatic
        fun install(app: Context, version: Int?): CapabilitiesCollectorServiceStandIn {
            val standIn = CapabilitiesCollectorServiceStandIn()
            val component = StandInServices.register(app, PACKAGE, CLASS, standIn)
            if (version != null) StandInServices.declareVersion(app, component, version)
            return standIn
        }
    }
}
