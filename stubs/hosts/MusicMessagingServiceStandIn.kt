// Stand-in for the TV's music messaging service
// ru.evlatix.services/ru.evlatix.services.media.musicmessaging.MusicMessagingService (descriptor
// ru.evlatix.services.music.messaging.IMusicMessagingService), not the app's code: keeps the
// IMusicMessagingListeners registered with it (code 111, unregistered with 121) and sends them the
// messages it is told to (listener codes 11 remote data, 21 remote error, 31 local data, 41 local
// error; each a message id and a payload).
package hosts

import android.os.IBinder
import android.os.Parcel
import app.messaging3.MusicMessagingService
import java.util.concurrent.CopyOnWriteArrayList
import music.messaging.MusicMessagingListenerWrapperImpl

class MusicMessagingServiceStandIn : MusicMessagingService.Stub() {
    val listeners = CopyOnWriteArrayList<IBinder>()

    /** Number of registrations received, re-registrations of a known listener included. */
    @Volatile
    var registrations = 0
        private set

    fun send(code: Int, messageId: String, payload: String) = listeners.forEach { listener ->
        StandInServices.call(listener, LISTENER_DESCRIPTOR, code) {
            it.writeString(messageId)
            it.writeString(payload)
        }
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) {
            reply?.writeString(DESCRIPTOR)
            return true
        }
        if (code != REGISTER && code != UNREGISTER) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        val listener = data.readStrongBinder()
        if (code == REGISTER) register(listener) else listeners.remove(listener)
        reply?.writeNoException()
        return true
    }

    override fun registerListener(listener: MusicMessagingListenerWrapperImpl) = register(listener.asBinder())

    override fun unregisterListener(listener: MusicMessagingListenerWrapperImpl) {
        listeners.remove(listener.asBinder())
    }

    override fun asBinder(): IBinder = this

    private fun register(listener: IBinder) {
        registrations++
        listeners.addIfAbsent(listener)
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.media.musicmessaging.MusicMessagingService"
        const val DESCRIPTOR = "ru.evlatix.services.music.messaging.IMusicMessagingService"
        private const val LISTENER_DESCRIPTOR = "ru.evlatix.services.music.messaging.IMusicMessagingListener"
        const val REMOTE_DATA = 11
        const val REMOTE_ERROR = 21
        const val LOCAL_DATA = 31
        const val LOCAL_ERROR = 41
        private const val REGISTER = 111
        private const val UNREGISTER = 121
    }
}
