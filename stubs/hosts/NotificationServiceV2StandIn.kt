// Stand-in for the TV's notification service V2 (ru.evlatix.services / ...SystemUINotificationServiceV2,
// INotificationServiceV2), not the app's code: shows (records) posted notifications under fresh
// uids, closes them on cancel, and tells each registered notification-centre listener the unread
// count, as the system UI does.
package hosts

import android.app.PendingIntent
import android.os.IBinder
import android.os.Parcel
import app.notification2.NotificationListener
import app.notification2.NotificationServiceV2
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationCenterStateDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationDto

class NotificationServiceV2StandIn : NotificationServiceV2.NotificationServiceV2Stub() {
    /** Notifications on screen, by uid, in posting order. */
    val shown: MutableMap<String, NotificationDto> = ConcurrentHashMap()
    val listeners = CopyOnWriteArrayList<IBinder>()

    override fun postNotification(notificationDto: NotificationDto, pendingIntent: PendingIntent?): String {
        val uid = UUID.randomUUID().toString()
        shown[uid] = notificationDto
        sendState()
        return uid
    }

    override fun cancel(id: String) {
        if (shown.remove(id) != null) sendState()
    }

    override fun registerListener(notificationListener: NotificationListener) {
        val binder = notificationListener.asBinder()
        if (listeners.none { it == binder }) listeners.add(binder)
        sendState(binder)
    }

    override fun unregisterListener(notificationListener: NotificationListener) {
        listeners.remove(notificationListener.asBinder())
    }

    private fun sendState() = listeners.forEach { sendState(it) }

    /** INotificationCenterListener.onStateChanged (11, one-way), through Parcels. */
    private fun sendState(listener: IBinder) {
        StandInServices.call(listener, LISTENER, 11, oneway = true) {
            it.writeInt(1)
            NotificationCenterStateDto(shown.size).writeToParcel(it, 0)
        }
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.notification.service.SystemUINotificationServiceV2"
        private const val LISTENER = "ru.evlatix.services.notification.v2.aidl.v2.INotificationCenterListener"
    }
}
