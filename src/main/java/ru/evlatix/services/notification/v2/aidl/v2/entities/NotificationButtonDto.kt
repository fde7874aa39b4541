package ru.evlatix.services.notification.v2.aidl.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.evlatix.services.notification.v2.aidl.v2.entities.image.NotificationImageDto

/** A button of a v2 notification; the style travels as its code. */
@Parcelize
class NotificationButtonDto(
    var buttonId: String? = null,
    var icon: NotificationImageDto? = null,
    var text: String? = null,
    var style: String? = null,
    var color: String? = null,
    var deeplink: String? = null,
) : Parcelable
