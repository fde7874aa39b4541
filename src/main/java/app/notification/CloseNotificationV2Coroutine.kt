package app.notification

/**
 * Same as the v1 close, but through iNotificationServiceFlow.
 */
internal suspend inline fun StarNotificationManagerImplV2.closeNotification(notificationUid: String) {
    logger.debug("closeNotification(notificationUid = $notificationUid)")
    iNotificationServiceFlow.useService { closeNotification(notificationUid) }
}
