// Stand-in for the TV's legacy notification service (ru.evlatix.systemui /
// ...SystemUINotificationService, INotificationService), not the app's code: records created
// notifications under fresh numeric ids and closes them, as the system UI does when no V2 service
// is installed.
package hosts

import android.app.PendingIntent
import android.os.IBinder
import app.notification2.NotificationListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import notificationv1.NotificationService
import ru.evlatix.services.notification.v2.aidl.entities.NotificationDto

class NotificationServiceStandIn : NotificationService.Stub() {
    private val ids = AtomicLong()

    /** Notifications on screen, by id. */
    val shown: MutableMap<String, NotificationDto> = ConcurrentHashMap()
    val listeners = CopyOnWriteArrayList<IBinder>()

    override fun create(notificationDto: NotificationDto, pendingIntent: PendingIntent?): Long {
        val id = ids.incrementAndGet()
        shown[id.toString()] = notificationDto
        return id
    }

    override fun closeNotification(notificationUid: String) {
        shown.remove(notificationUid)
    }

    override fun addListener(notificationListener: NotificationListener) {
        listeners.add(notificationListener.asBinder())
    }

    companion object {
        const val PACKAGE = "ru.evlatix.systemui"
        const val CLASS = "ru.evlatix.systemui.notification.service.SystemUINotificationService"
    }
}
