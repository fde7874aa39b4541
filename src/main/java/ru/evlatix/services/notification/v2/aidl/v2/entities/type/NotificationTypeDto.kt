/*
 * Holds a notification type as a tagged union parceled by Parcelize: the int type selects which
 * nullable field a reader uses. Keeping type and the set field in step is left to whoever fills
 * the object.
 */
package ru.evlatix.services.notification.v2.aidl.v2.entities.type

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Type of a v2 notification: [type] 1 Default, 2 SystemAlert, 3 FullScreenSystemAlert, 4 Reminder,
 * 5 Alarm, 6 PromoAlert, 7 PromoImage; only the matching field is set.
 */
@Parcelize
class NotificationTypeDto(
    var type: Int = 0,
    var defaultType: Default? = null,
    var systemAlert: SystemAlert? = null,
    var fullScreenSystemAlert: FullScreenSystemAlert? = null,
    var reminder: Reminder? = null,
    var alarm: Alarm? = null,
    var promoAlert: PromoAlert? = null,
    var promoImage: PromoImage? = null,
) : Parcelable

/**
 * Default, PromoAlert and PromoImage have no fields, so for types 1, 6 and 7 only the presence of
 * the object is carried.
 */
@Parcelize
class Default : Parcelable

@Parcelize
class SystemAlert(
    var priority: Int = 0,
) : Parcelable

@Parcelize
class FullScreenSystemAlert(
    var priority: Int = 0,
) : Parcelable

@Parcelize
class Reminder(
    var reminderTime: Long = 0L,
) : Parcelable

@Parcelize
class Alarm(
    var priority: Int = 0,
) : Parcelable

@Parcelize
class PromoAlert : Parcelable

@Parcelize
class PromoImage : Parcelable
