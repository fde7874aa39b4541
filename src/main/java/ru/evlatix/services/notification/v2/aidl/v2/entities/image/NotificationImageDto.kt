package ru.evlatix.services.notification.v2.aidl.v2.entities.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Image of a v2 notification or button: [type] 1 reads [urlImage], 2 reads [resourceImage].
 */
@Parcelize
class NotificationImageDto(
    var type: Int = 0,
    var urlImage: UrlImage? = null,
    var resourceImage: ResourceImage? = null,
) : Parcelable

/** An image by its URL. */
@Parcelize
class UrlImage(
    var imageUrl: String? = null,
) : Parcelable

/** An image of the posting app's resources, by its resource name. */
@Parcelize
class ResourceImage(
    var imageResId: String? = null,
) : Parcelable
