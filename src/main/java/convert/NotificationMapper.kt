package convert

import ru.evlatix.services.notification.v2.aidl.v2.entities.image.NotificationImageDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.image.ResourceImage
import ru.evlatix.services.notification.v2.aidl.v2.entities.image.UrlImage
import ru.evlatix.services.notification.v2.entities.NotificationImage

/**
 * Maps the notification's images to the V2 service's image DTO: a URL image is type 1, a resource
 * image (by resource name) type 2.
 */
class NotificationMapper {
    /**
     * type is the tag for the branch. Only the matching image field (urlImage or resourceImage) is
     * set here.
     */
    fun map(image: NotificationImage): NotificationImageDto = when (image) {
        is NotificationImage.UrlImage -> NotificationImageDto().apply {
            type = 1
            urlImage = UrlImage().apply { imageUrl = image.imageUrl }
        }

        is NotificationImage.ResourceImage -> NotificationImageDto().apply {
            type = 2
            resourceImage = ResourceImage().apply { imageResId = image.imageResId }
        }
    }
}
