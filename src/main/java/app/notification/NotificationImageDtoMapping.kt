package app.notification

import ru.evlatix.services.notification.v2.aidl.entities.NotificationImageDto
import ru.evlatix.services.notification.v2.entities.NotificationImage

/** The legacy service's image DTO of this image. */
internal fun NotificationImage.toDto(): NotificationImageDto = when (this) {
    is NotificationImage.UrlImage -> NotificationImageDto.UrlImage(imageUrl)
    is NotificationImage.ResourceImage -> NotificationImageDto.ResourceImage(imageResId)
}
