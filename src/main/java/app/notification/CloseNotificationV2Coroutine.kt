package app.notification

import app.notification.NotificationCommandHandlerV2Impl as StarNotificationManagerImplV2

/**
 * Same as the v1 close, but through the V2 service's cancel.
 */
internal suspend inline fun StarNotificationManagerImplV2.closeNotification(notificationUid: String) {
    logger.d { "closeNotification(notificationUid = $notificationUid)" }
    flow.execute { it.cancel(notificationUid) }
}
