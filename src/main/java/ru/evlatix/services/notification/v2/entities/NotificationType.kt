/*
 * Models each kind of notification as a sealed subtype that is hand-written as Parcelable, so
 * values can be put into a Parcel and rebuilt from it. Singleton variants write one placeholder
 * int that their creator reads back and discards before returning the object. Data variants write
 * their single field, either a NotificationPriority via writeParcelable or a reminder time as a
 * long. When a variant is written with Parcel.writeParcelable, Android stores its class name and
 * later looks up that class's static CREATOR, which is why every variant exposes one through
 * @JvmField.
 */
package ru.evlatix.services.notification.v2.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * The sealed parent writes no tag of its own, so each subtype's writeToParcel and creator must
 * stay in step, reading exactly what was written and in the same order.
 */
sealed class NotificationType : Parcelable {

    object Default : NotificationType() {

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = DefaultCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Placeholder so the object writes something; DefaultCreator must read exactly one int
            // back, or later reads from the same parcel would shift.
            parcel.writeInt(1)
        }

        class DefaultCreator : Parcelable.Creator<Default> {

            override fun createFromParcel(parcel: Parcel): Default {
                parcel.readInt() // read the stub value
                return Default
            }

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }
    }

    /**
     * Priority defaults to DEFAULT here and in FullScreenSystemAlert.
     */
    data class SystemAlert(
        val priority: NotificationPriority = NotificationPriority.DEFAULT,
    ) : NotificationType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(priority, flags)
        }

        class SystemAlertCreator : Parcelable.Creator<SystemAlert> {

            override fun createFromParcel(parcel: Parcel): SystemAlert {
                // The class loader of SystemAlert resolves the stored priority class; !! throws
                // NullPointerException if a null priority was read.
                return SystemAlert(parcel.readParcelable(SystemAlert::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<SystemAlert?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SystemAlert> = SystemAlertCreator()
        }
    }

    data class FullScreenSystemAlert(
        val priority: NotificationPriority = NotificationPriority.DEFAULT,
    ) : NotificationType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(priority, flags)
        }

        class FullScreenSystemAlertCreator : Parcelable.Creator<FullScreenSystemAlert> {

            override fun createFromParcel(parcel: Parcel): FullScreenSystemAlert {
                return FullScreenSystemAlert(parcel.readParcelable(FullScreenSystemAlert::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<FullScreenSystemAlert?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<FullScreenSystemAlert> = FullScreenSystemAlertCreator()

        }
    }

    data class Reminder(
        val reminderTime: Long,
    ) : NotificationType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(reminderTime)
        }

        class ReminderCreator : Parcelable.Creator<Reminder> {

            override fun createFromParcel(parcel: Parcel): Reminder {
                // Reads back the single long that writeToParcel wrote; nothing else is in this
                // variant's payload.
                return Reminder(parcel.readLong())
            }

            override fun newArray(size: Int): Array<Reminder?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Reminder> = ReminderCreator()

        }
    }

    /**
     * Unlike the alert variants, Alarm defaults its priority to MAX.
     */
    data class Alarm(
        val priority: NotificationPriority = NotificationPriority.MAX,
    ) : NotificationType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(priority, flags)
        }

        class AlarmCreator : Parcelable.Creator<Alarm> {

            override fun createFromParcel(parcel: Parcel): Alarm {
                return Alarm(parcel.readParcelable(Alarm::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Alarm?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Alarm> = AlarmCreator()

        }
    }

    object PromoAlert : NotificationType() {

        @JvmField
        val CREATOR: Parcelable.Creator<PromoAlert> = PromoAlertCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same one-int placeholder scheme as Default; PromoAlertCreator consumes it.
            parcel.writeInt(1)
        }

        class PromoAlertCreator : Parcelable.Creator<PromoAlert> {

            override fun createFromParcel(parcel: Parcel): PromoAlert {
                parcel.readInt()
                return PromoAlert
            }

            override fun newArray(size: Int): Array<PromoAlert?> = arrayOfNulls(size)
        }
    }

    object PromoImage : NotificationType() {

        @JvmField
        val CREATOR: Parcelable.Creator<PromoImage> = PromoImageCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class PromoImageCreator : Parcelable.Creator<PromoImage> {

            override fun createFromParcel(parcel: Parcel): PromoImage {
                parcel.readInt()
                return PromoImage
            }

            override fun newArray(size: Int): Array<PromoImage?> = arrayOfNulls(size)
        }
    }
}
