/*
 * Implements NotificationCommandHandler over the V2 notification service: handleIntent posts a
 * notification and returns the service's uid, and handleCommand closes the notification with that
 * uid. Both run createNotification or closeNotification inside withContext on the io dispatcher,
 * so callers suspend rather than block.
 */
package app.notification

import android.app.PendingIntent
import app.binder.ServiceConnectionWaiter
import app.logging.LogContext
import app.notification2.NotificationServiceV2
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import convert.NotificationMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import notification.NotificationBuilder
import ru.evlatix.services.notification.v2.entities.NotificationImage

/**
 * Notifications through the V2 service (INotificationServiceV2): posts return the service's uid,
 * which closes the notification again. Binder calls run on the io dispatcher.
 */
class NotificationCommandHandlerV2Impl(
    @JvmField val notificationService: ServiceConnectionWaiter<NotificationServiceV2>,
    private val dispatchers: CoroutineDispatchers,
    private val mapper: NotificationMapper,
    loggerFactory: LoggerFactory,
) : NotificationCommandHandler {
    /**
     * Obtained once from the factory at construction, under the fixed tag in the companion.
     */
    @JvmField
    val logger: LogContext = loggerFactory.get(TAG)

    /** Where the notification-centre state collector runs. */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    /**
     * Returns whatever createNotification gives, null included, and the caller resumes on its own
     * dispatcher afterwards.
     */
    override suspend fun handleIntent(notificationBuilder: NotificationBuilder, intent: PendingIntent?): String? =
        withContext(dispatchers.io) { createNotification(notificationBuilder, intent) }

    override suspend fun handleCommand(notificationUid: String) {
        withContext(dispatchers.io) { closeNotification(notificationUid) }
    }

    /**
     * Extension inside the class so image mapping can reach the private injected mapper.
     */
    internal fun NotificationImage.toImageDto() = mapper.map(this)

    private companion object {
        const val TAG = "StarNotificationManagerV2"
    }
}
