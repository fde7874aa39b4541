/*
 * Turns a NotificationBuilder into the service's NotificationDto and posts it through
 * notificationService.execute, returning whatever postNotification gives back. The notification
 * kind and background are flattened into DTOs that each hold a numeric tag plus the one sub-object
 * matching it. Optional flag and timeout values are boxed into wrapper objects, so a missing value
 * stays null instead of becoming false or zero. Icons of the notification and of its buttons are
 * converted by toImageDto. No state is kept between calls.
 */
package app.notification

import android.app.PendingIntent
import notification.NotificationBuilder
import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationButtonDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.NotificationDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.background.DefaultType
import ru.evlatix.services.notification.v2.aidl.v2.entities.background.NotificationBackgroundDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.background.UrlBackground
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.Alarm
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.Default
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.FullScreenSystemAlert
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.NotificationTypeDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.PromoAlert
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.PromoImage
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.Reminder
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.SystemAlert
import ru.evlatix.services.notification.v2.entities.NotificationBackground
import ru.evlatix.services.notification.v2.entities.NotificationType

/**
 * Copies every field of the builder into a NotificationDto and passes it to the service's create
 * call together with pendingIntent, returning the uid the service gives back.
 */
internal suspend fun NotificationCommandHandlerV2Impl.createNotification(
    notificationBuilder: NotificationBuilder,
    pendingIntent: PendingIntent?,
): String? {
    // Only the notification type is written to the log, not the title, text or other builder
    // fields.
    logger.d {
        "createNotification(notificationBuilder = StarNotificationBuilder { type = ${notificationBuilder.type} })"
    }
    // The String? result is whatever execute returns for this block, so the outcome when no
    // service is available depends on execute.
    return notificationService.execute { service ->
        service.postNotification(
            NotificationDto().apply {
                // The when is exhaustive without an else, so adding a NotificationType subtype
                // will not compile until a branch is added here. Each branch pairs a numeric tag
                // with the one field it fills (Reminder gives tag 4 with reminder set), and the
                // two must be kept in step.
                type = when (val type = notificationBuilder.type) {
                    is NotificationType.Default -> {
                        NotificationTypeDto().apply {
                            // Inside apply, a bare type would refer to the local NotificationType
                            // from the when subject, so this.type is needed to set the DTO's tag.
                            this.type = 1
                            defaultType = Default()
                        }
                    }

                    is NotificationType.SystemAlert -> {
                        NotificationTypeDto().apply {
                            this.type = 2
                            systemAlert = SystemAlert().apply {
                                // The smart-cast local type supplies the priority, and only its
                                // value is sent; the full-screen and alarm branches do the same.
                                priority = type.priority.value
                            }
                        }
                    }

                    is NotificationType.FullScreenSystemAlert -> {
                        NotificationTypeDto().apply {
                            this.type = 3
                            fullScreenSystemAlert = FullScreenSystemAlert().apply {
                                priority = type.priority.value
                            }
                        }
                    }

                    is NotificationType.Reminder -> NotificationTypeDto().apply {
                        this.type = 4
                        reminder = Reminder().apply {
                            reminderTime = type.reminderTime
                        }
                    }

                    is NotificationType.Alarm -> NotificationTypeDto().apply {
                        this.type = 5
                        alarm = Alarm().apply {
                            priority = type.priority.value
                        }
                    }

                    is NotificationType.PromoAlert -> NotificationTypeDto().apply {
                        this.type = 6
                        // PromoAlert and PromoImage take no data from the builder; an empty object
                        // is set next to the tag.
                        promoAlert = PromoAlert()
                    }

                    is NotificationType.PromoImage -> NotificationTypeDto().apply {
                        this.type = 7
                        promoImage = PromoImage()
                    }
                }
                icon = notificationBuilder.icon?.toImageDto()
                background = when (val background = notificationBuilder.background) {
                    is NotificationBackground.DefaultType -> NotificationBackgroundDto().apply {
                        // No local named type is in scope here, so a bare type resolves to the
                        // innermost receiver, NotificationBackgroundDto.
                        type = 1
                        defaultType = DefaultType().apply {
                            backgroundType = background.backgroundType.code
                        }
                    }

                    is NotificationBackground.UrlBackground -> NotificationBackgroundDto().apply {
                        type = 2
                        urlBackground = UrlBackground().apply {
                            imageUrl = background.imageUrl
                        }
                    }

                    // The builder's background is nullable, so this branch keeps the when
                    // exhaustive and leaves the DTO background unset.
                    null -> null
                }
                sound = notificationBuilder.sound
                title = notificationBuilder.title
                text = notificationBuilder.text
                deeplink = notificationBuilder.deeplink
                // An empty list is sent as null rather than an empty list, and three buttons give
                // three DTOs in the same order.
                buttons = if (notificationBuilder.buttons.isNotEmpty()) {
                    notificationBuilder.buttons.map { button ->
                        NotificationButtonDto().apply {
                            buttonId = button.buttonId
                            icon = button.icon?.toImageDto()
                            text = button.text
                            // The style is sent as its code, and a button icon is converted only
                            // when one is present.
                            style = button.style.code
                            color = button.color
                            deeplink = button.deeplink
                        }
                    }
                } else {
                    null
                }
                // The fully qualified wrapper avoids a clash with kotlin.Boolean, and a null
                // mustSave stays null, so unset can be told apart from false.
                mustSave = notificationBuilder.mustSave?.let { value ->
                    ru.evlatix.services.notification.v2.aidl.v2.primitiveWrappers.Boolean().apply {
                        this.value = value
                    }
                }
                remoteView = notificationBuilder.remoteView
                defaultButton = notificationBuilder.defaultButton
                // skipTimeout is widened with toLong before wrapping, so 30 becomes a wrapper
                // holding 30L, and null leaves the field unset.
                skipTimeout = notificationBuilder.skipTimeout?.let { value ->
                    ru.evlatix.services.notification.v2.aidl.v2.primitiveWrappers.Long().apply {
                        this.value = value.toLong()
                    }
                }
                externalUid = notificationBuilder.externalUid
                appId = notificationBuilder.appId
                category = notificationBuilder.category
                mailingId = notificationBuilder.mailingId
                mailingName = notificationBuilder.mailingName
            },
            pendingIntent
        )
    }
}
