// Stand-in for the TV's messaging service ru.evlatix.services/.messaging.MessagingService
// (descriptor ru.evlatix.services.messaging.IMessagingService), not the app's code: keeps the
// IMessagingListeners registered with it (code 111), answers each message (codes 11, 12, 13) with
// a fresh message id and records it, records cancelled ids (code 21), and sends its listeners the
// messages (listener code 11), errors (21) and navigation commands (31) it is told to.
package hosts

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.messaging.MessagingImplHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import messaging.MessagingService
import ru.evlatix.services.messaging.model.MessageName

class MessagingServiceStandIn : MessagingService.Stub() {
    /** One message the app sent: its kind, payload, the two extra strings, and the id returned. */
    data class Sent(val name: MessageName, val payload: String?, val first: String?, val second: String?, val id: String)

    val listeners = CopyOnWriteArrayList<IBinder>()
    val sent = CopyOnWriteArrayList<Sent>()
    val cancelled = CopyOnWriteArrayList<String?>()
    private val ids = AtomicInteger()

    fun sendMessage(messageId: String, payload: String) =
        listeners.forEach { send(it, ON_MESSAGE) { p -> p.writeString(messageId); p.writeString(payload) } }

    fun sendError(messageId: String, error: String) =
        listeners.forEach { send(it, ON_ERROR) { p -> p.writeString(messageId); p.writeString(error) } }

    fun sendNavigationCommand(payload: String) =
        listeners.forEach { send(it, ON_NAVIGATION_COMMAND) { p -> p.writeString(payload) } }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) {
            reply?.writeString(DESCRIPTOR)
            return true
        }
        if (code !in listOf(REQUEST_MESSAGE, REQUEST_ANSWER, SEND_MESSAGE, UNSUBSCRIBE, REGISTER)) {
            return super.onTransact(code, data, reply, flags)
        }
        data.enforceInterface(DESCRIPTOR)
        when (code) {
            REGISTER -> listeners.addIfAbsent(data.readStrongBinder())
            UNSUBSCRIBE -> cancelled.add(data.readString())
            else -> {
                // A zero marker means the caller sent no MessageName, and this stub then records
                // SERVER_ACTION, whereas an AIDL-generated stub would pass null on to the service.
                val name = if (data.readInt() != 0) readName(data) else MessageName.SERVER_ACTION
                val payload = data.readString()
                val first = if (code == REQUEST_MESSAGE) null else data.readString()
                val second = if (code == SEND_MESSAGE) data.readString() else null
                reply?.writeNoException()
                reply?.writeString(record(name, payload, first, second))
                return true
            }
        }
        reply?.writeNoException()
        return true
    }

    override fun register(messagingListenerStub: MessagingImplHelper) {
        listeners.addIfAbsent(messagingListenerStub.asBinder())
    }

    override fun unsubscribe(messageId: String?) {
        cancelled.add(messageId)
    }

    @Deprecated("as the service")
    override fun requestMessage(messageName: MessageName, keys: String?): String = record(messageName, keys, null, null)

    override fun requestAnswer(messageName: MessageName, data: String?, messageId: String?): String =
        record(messageName, data, messageId, null)

    override fun sendMessage(messageName: MessageName, data: String?, messageId: String?, callback: String?): String =
        record(messageName, data, messageId, callback)

    override fun asBinder(): IBinder = this

    private fun record(name: MessageName, payload: String?, first: String?, second: String?): String {
        val id = "message-" + ids.incrementAndGet()
        sent.add(Sent(name, payload, first, second, id))
        return id
    }

    @Suppress("UNCHECKED_CAST")
    private fun readName(data: Parcel): MessageName =
        (MessageName::class.java.getField("CREATOR").get(null) as Parcelable.Creator<MessageName>).createFromParcel(data)

    private fun send(listener: IBinder, code: Int, write: (Parcel) -> Unit) =
        StandInServices.call(listener, LISTENER_DESCRIPTOR, code, oneway = true, write = write)

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.messaging.MessagingService"
        const val DESCRIPTOR = "ru.evlatix.services.messaging.IMessagingService"
        private const val LISTENER_DESCRIPTOR = "ru.evlatix.services.messaging.IMessagingListener"
        private const val REQUEST_MESSAGE = 11
        private const val REQUEST_ANSWER = 12
        private const val SEND_MESSAGE = 13
        private const val UNSUBSCRIBE = 21
        private const val REGISTER = 111
        private const val ON_MESSAGE = 11
        private const val ON_ERROR = 21
        private const val ON_NAVIGATION_COMMAND = 31
    }
}
