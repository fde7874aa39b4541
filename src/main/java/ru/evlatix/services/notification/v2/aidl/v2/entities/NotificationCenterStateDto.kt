package ru.evlatix.services.notification.v2.aidl.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** State of the notification centre that INotificationCenterListener receives. */
@Parcelize
class NotificationCenterStateDto(
    var unreadNotificationCount: Int = 0,
) : Parcelable
