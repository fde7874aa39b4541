package ru.evlatix.services.notification.v2.aidl.v2.entities

import android.os.Parcelable
import android.widget.RemoteViews
import kotlinx.parcelize.Parcelize
import ru.evlatix.services.notification.v2.aidl.v2.entities.background.NotificationBackgroundDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.image.NotificationImageDto
import ru.evlatix.services.notification.v2.aidl.v2.entities.type.NotificationTypeDto

/**
 * Notification sent to INotificationServiceV2.postNotification. AIDL-style: every field is
 * mutable and starts null, so a caller fills only what it has.
 */
@Parcelize
class NotificationDto(
    var type: NotificationTypeDto? = null,
    var icon: NotificationImageDto? = null,
    var background: NotificationBackgroundDto? = null,
    var sound: String? = null,
    var title: String? = null,
    var text: String? = null,
    var deeplink: String? = null,
    var buttons: List<NotificationButtonDto>? = null,
    var mustSave: ru.evlatix.services.notification.v2.aidl.v2.primitiveWrappers.Boolean? = null,
    var remoteView: RemoteViews? = null,
    var defaultButton: String? = null,
    var skipTimeout: ru.evlatix.services.notification.v2.aidl.v2.primitiveWrappers.Long? = null,
    var externalUid: String? = null,
    var appId: String? = null,
    var category: String? = null,
    var mailingId: String? = null,
    var mailingName: String? = null,
) : Parcelable
