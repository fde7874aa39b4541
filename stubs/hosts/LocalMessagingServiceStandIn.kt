// Stand-in for the TV's local messaging service ru.evlatix.services/.local.messaging.LocalMessagingService
// (descriptor ru.evlatix.services.local.messaging.ILocalMessagingService), not the app's code:
// keeps the ILocalMessagingListeners subscribed to it (code 121, unsubscribed with 111) and the
// IEsaTokenListeners (31, removed with 41), records the messages (21) and replies (11) the app
// sends, and sends its listeners the replies (listener code 11), messages (21) and tokens it is
// told to.
package hosts

import android.os.IBinder
import android.os.Parcel
import app.messaging2.EsaTokenCallback
import app.messaging2.LocalMessagingService
import app.messaging2.MessageCallback
import java.util.concurrent.CopyOnWriteArrayList

class LocalMessagingServiceStandIn : LocalMessagingService.LocalMessagingServiceStub() {
    /** One message or reply the app sent: its id and data. */
    data class Sent(val id: String?, val data: String?)

    val listeners = CopyOnWriteArrayList<IBinder>()
    val tokenListeners = CopyOnWriteArrayList<IBinder>()
    val messages = CopyOnWriteArrayList<Sent>()
    val replies = CopyOnWriteArrayList<Sent>()

    fun sendReplyToApp(id: String, data: String) = listeners.forEach { send(it, LISTENER_DESCRIPTOR, ON_REPLY, id, data) }

    fun sendMessageToApp(id: String, data: String) = listeners.forEach { send(it, LISTENER_DESCRIPTOR, ON_MESSAGE, id, data) }

    fun sendToken(token: String) = tokenListeners.forEach { send(it, TOKEN_LISTENER_DESCRIPTOR, ON_TOKEN, token) }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) {
            reply?.writeString(DESCRIPTOR)
            return true
        }
        when (code) {
            TRANSACTION_sendReply, TRANSACTION_sendMessage -> {
                data.enforceInterface(DESCRIPTOR)
                val sent = Sent(data.readString(), data.readString())
                (if (code == TRANSACTION_sendReply) replies else messages).add(sent)
            }
            TRANSACTION_subscribe, TRANSACTION_unsubscribe -> {
                data.enforceInterface(DESCRIPTOR)
                val listener = data.readStrongBinder()
                if (code == TRANSACTION_subscribe) listeners.addIfAbsent(listener) else listeners.remove(listener)
            }
            TRANSACTION_addTokenListener, TRANSACTION_removeTokenListener -> {
                data.enforceInterface(DESCRIPTOR)
                val listener = data.readStrongBinder()
                if (code == TRANSACTION_addTokenListener) tokenListeners.addIfAbsent(listener) else tokenListeners.remove(listener)
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        return true
    }

    override fun addListener(listener: EsaTokenCallback) {
        tokenListeners.addIfAbsent(listener.asBinder())
    }

    override fun removeListener(listener: EsaTokenCallback) {
        tokenListeners.remove(listener.asBinder())
    }

    override fun sendMessage(thinClientName: String?, messageId: String?) {
        messages.add(Sent(thinClientName, messageId))
    }

    override fun sendReply(thinClientName: String?, messageId: String?) {
        replies.add(Sent(thinClientName, messageId))
    }

    override fun subscribe(listener: MessageCallback) {
        listeners.addIfAbsent(listener.asBinder())
    }

    override fun unsubscribe(listener: MessageCallback) {
        listeners.remove(listener.asBinder())
    }

    override fun asBinder(): IBinder = this

    private fun send(listener: IBinder, descriptor: String, code: Int, vararg strings: String) =
        StandInServices.call(listener, descriptor, code) { data -> strings.forEach { data.writeString(it) } }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.local.messaging.LocalMessagingService"
        private const val LISTENER_DESCRIPTOR = "ru.evlatix.services.local.messaging.ILocalMessagingListener"
        private const val TOKEN_LISTENER_DESCRIPTOR = "ru.evlatix.services.local.messaging.IEsaTokenListener"
        private const val ON_REPLY = 11
        private const val ON_MESSAGE = 21
        private const val ON_TOKEN = 11
    }
}
