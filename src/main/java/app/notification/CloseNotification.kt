/*
 * Closes one notification by its uid through the v1 service, logging the call first.
 */
package app.notification

import app.logging2.debug

internal suspend inline fun NotificationCommandHandlerImpl.closeNotification(notificationUid: String) {
    logger.debug { "closeNotification(notificationUid = $notificationUid)" }
    iNotificationService.execute { it.closeNotification(notificationUid) }
}
