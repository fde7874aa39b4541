package app.notification


/**
 * Same as the v1 close, but through the V2 service's cancel.
 */
internal suspend inline fun NotificationCommandHandlerV2Impl.closeNotification(notificationUid: String) {
    logger.d { "closeNotification(notificationUid = $notificationUid)" }
    // Unlike v1, closing goes through cancel; the uid reaches the service unchanged, also when
    // empty.
    notificationService.execute { it.cancel(notificationUid) }
}
