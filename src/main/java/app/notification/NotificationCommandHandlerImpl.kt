package app.notification

import android.app.PendingIntent
import app.binder.ServiceConnectionWaiter
import app.logging2.LogEntry
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import notification.NotificationBuilder
import notificationv1.NotificationService

/**
 * Notifications through the legacy service (INotificationService), used when no V2 service
 * answers: its numeric id is handed out as a string and closes the notification again.
 */
class NotificationCommandHandlerImpl(
    @JvmField val iNotificationService: ServiceConnectionWaiter<NotificationService>,
    private val dispatchers: CoroutineDispatchers,
    @JvmField val logger: LogEntry,
) : NotificationCommandHandler {

    /** Where the notification-centre state observer runs. */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    /**
     * The service's Long id becomes its decimal string, so 42 becomes "42"; a null id stays null.
     */
    override suspend fun handleIntent(notificationBuilder: NotificationBuilder, intent: PendingIntent?): String? =
        withContext(dispatchers.io) { createNotification(notificationBuilder, intent)?.toString() }

    /**
     * The uid goes to closeNotification as a string; it is not parsed back into a number here.
     */
    override suspend fun handleCommand(notificationUid: String) {
        withContext(dispatchers.io) { closeNotification(notificationUid) }
    }
}
