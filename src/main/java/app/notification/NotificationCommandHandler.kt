package app.notification

import android.app.PendingIntent
import notification.NotificationBuilder

/**
 * Shows the TV's system notifications: [handleIntent] posts the notification the builder describes
 * (with an optional tap intent) and returns its id, or null when the service gave none;
 * [handleCommand] closes the notification with that id.
 */
interface NotificationCommandHandler {
    /**
     * The id is a String so that the v1 numeric id and the V2 uid fit one type; handleCommand
     * takes the same value back.
     */
    suspend fun handleIntent(notificationBuilder: NotificationBuilder, intent: PendingIntent?): String?

    suspend fun handleCommand(notificationUid: String)
}
