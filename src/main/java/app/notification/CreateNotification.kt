/*
 * Builds a v1 service create request from a NotificationBuilder and returns whatever the service
 * call yields. The builder's fields are copied into a NotificationDto. The sealed type and
 * background hierarchies are turned into their DTO counterparts, and icons are converted through
 * toDto. The PendingIntent is passed to create beside the DTO rather than inside it.
 */
package app.notification

import android.app.PendingIntent
import app.logging2.debug
import notification.NotificationBuilder
import ru.evlatix.services.notification.v2.aidl.entities.NotificationBackgroundDto
import ru.evlatix.services.notification.v2.aidl.entities.NotificationButtonDto
import ru.evlatix.services.notification.v2.aidl.entities.NotificationDto
import ru.evlatix.services.notification.v2.aidl.entities.NotificationTypeDto
import ru.evlatix.services.notification.v2.entities.NotificationBackground
import ru.evlatix.services.notification.v2.entities.NotificationType

/**
 * The result is nullable and comes straight from execute; nothing here inspects or changes it.
 */
internal suspend inline fun NotificationCommandHandlerImpl.createNotification(
    notificationBuilder: NotificationBuilder,
    intent: PendingIntent?
): Long? {
    logger.debug { "createNotification(notificationBuilder = $notificationBuilder)" }
    // with makes the builder's properties, such as title and sound, resolve without a prefix
    // inside the DTO constructor below.
    with(notificationBuilder) {
        // Inside this lambda, it is the service; nested lambdas such as takeIf rebind it to their
        // own value, so takeIf checks the buttons list.
        return iNotificationService.execute {
            // Rebinding val type = type gives a stable local, so smart casts can read priority or
            // reminderTime. Any type kind not matched falls back to a Default DTO, and a null
            // background stays null. An empty button list is sent as null rather than an empty
            // list, and a button's icon is converted only when present.
            it.create(
                NotificationDto(
                    type = when (val type = type) {
                        is NotificationType.Default -> NotificationTypeDto.Default
                        is NotificationType.SystemAlert -> NotificationTypeDto.SystemAlert(priority = type.priority)
                        is NotificationType.FullScreenSystemAlert -> NotificationTypeDto.FullScreenSystemAlert(priority = type.priority)
                        is NotificationType.Reminder -> NotificationTypeDto.Reminder(reminderTime = type.reminderTime)
                        is NotificationType.Alarm -> NotificationTypeDto.Alarm(priority = type.priority)
                        is NotificationType.PromoAlert -> NotificationTypeDto.PromoAlert
                        else -> NotificationTypeDto.Default
                    },
                    icon = icon?.toDto(),
                    background = background?.let { notificationBackground ->
                        when (notificationBackground) {
                            is NotificationBackground.DefaultType ->
                                NotificationBackgroundDto.DefaultType(notificationBackground.backgroundType)
                            is NotificationBackground.UrlBackground ->
                                NotificationBackgroundDto.UrlBackground(notificationBackground.imageUrl)
                        }
                    },
                    title = title,
                    text = text,
                    deeplink = deeplink,
                    mustSave = mustSave,
                    buttons = buttons.takeIf { it.isNotEmpty() }?.map { button ->
                        NotificationButtonDto(
                            buttonId = button.buttonId,
                            icon = button.icon?.toDto(),
                            text = button.text,
                            style = button.style,
                            color = button.color,
                            deeplink = button.deeplink
                        )
                    },
                    remoteView = remoteView,
                    defaultButton = defaultButton,
                    skipTimeout = skipTimeout,
                    externalUid = externalUid,
                    appId = appId,
                    category = category,
                    sound = sound
                ),
                intent
            )
        }
    }
}
