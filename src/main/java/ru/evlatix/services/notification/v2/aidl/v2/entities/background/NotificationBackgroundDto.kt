package ru.evlatix.services.notification.v2.aidl.v2.entities.background

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Background of a v2 notification: [type] 1 reads [defaultType], 2 reads [urlBackground].
 */
@Parcelize
class NotificationBackgroundDto(
    var type: Int = 0,
    var defaultType: DefaultType? = null,
    var urlBackground: UrlBackground? = null,
) : Parcelable

/** A built-in background, by its code. */
@Parcelize
class DefaultType(
    var backgroundType: String? = null,
) : Parcelable

/** A background image, by its URL. */
@Parcelize
class UrlBackground(
    var imageUrl: String? = null,
) : Parcelable
