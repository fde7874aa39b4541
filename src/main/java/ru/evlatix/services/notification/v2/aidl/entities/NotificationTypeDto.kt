/*
 * Models a notification type as one of six Parcelable variants: two stateless objects, three
 * carrying a NotificationPriority and one carrying a reminder time. The enclosing writeParcelable
 * call records the concrete class name, so on reading Android finds that subclass's static
 * CREATOR, and each variant handles only its own payload. Every variant exposes a private creator
 * object through a @JvmField CREATOR. Each createFromParcel must consume exactly what its
 * writeToParcel wrote, in the same order, or the later fields of the surrounding parcel are
 * misread.
 */
package ru.evlatix.services.notification.v2.aidl.entities

import android.os.Parcel
import android.os.Parcelable
import ru.evlatix.services.notification.v2.entities.NotificationPriority

/**
 * DTO для [NotificationType].
 */
sealed class NotificationTypeDto : Parcelable {

    /**
     * AIDL тип нотификации по умолчанию.
     */
    object Default : NotificationTypeDto() {
        /**
         * Default carries no state; the int written here is a placeholder that DefaultTypeCreator
         * reads and discards, so the two must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        private object DefaultTypeCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                // Consumes the placeholder int; skipping this read would shift every later field
                // of the parcel by four bytes.
                parcel.readInt()
                // Returns the singleton, so identity checks against Default still hold after
                // unparcelling.
                return Default
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = DefaultTypeCreator
    }

    /**
     * AIDL тип нотификации с системным оповещением.
     *
     * @property priority приоритет системного оповещения.
     */
    data class SystemAlert(
        private val priority: NotificationPriority = NotificationPriority.DEFAULT,
    ) : NotificationTypeDto() {

        /**
         * The default priority does not apply here: the value always comes from the parcel, and !!
         * throws if null was written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(SystemAlert::class.java.classLoader)!!,
        )

        /**
         * writeParcelable records NotificationPriority's class name before its data, so the
         * constructor above can read it back with this class's class loader.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(priority, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        private object SystemAlertCreator : Parcelable.Creator<SystemAlert> {
            override fun createFromParcel(parcel: Parcel): SystemAlert {
                return SystemAlert(parcel)
            }

            override fun newArray(size: Int): Array<SystemAlert?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A data class needs a companion to hold the static field, while the objects above declare
         * theirs directly.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SystemAlert> = SystemAlertCreator
        }
    }

    /**
     * AIDL тип нотификации с системным оповещением на весь экран.
     *
     * @property priority приоритет системного оповещения.
     */
    data class FullScreenSystemAlert(
        private val priority: NotificationPriority = NotificationPriority.DEFAULT,
    ) : NotificationTypeDto() {

        /**
         * Same layout as SystemAlert: one Parcelable priority, read back as non-null with !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(FullScreenSystemAlert::class.java.classLoader)!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(priority, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        private object FullScreenSystemAlertCreator : Parcelable.Creator<FullScreenSystemAlert> {
            override fun createFromParcel(parcel: Parcel): FullScreenSystemAlert {
                return FullScreenSystemAlert(parcel)
            }

            override fun newArray(size: Int): Array<FullScreenSystemAlert?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FullScreenSystemAlert> = FullScreenSystemAlertCreator
        }
    }

    /**
     * AIDL тип нотификации со встроенным напоминанием.
     *
     * @property reminderTime время наступления напоминания.
     */
    data class Reminder(
        private val reminderTime: Long,
    ) : NotificationTypeDto() {

        /**
         * Reads the raw long from writeToParcel; no null marker precedes it because reminderTime
         * is non-nullable.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(reminderTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        private object ReminderCreator : Parcelable.Creator<Reminder> {
            override fun createFromParcel(parcel: Parcel): Reminder {
                return Reminder(parcel)
            }

            override fun newArray(size: Int): Array<Reminder?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reminder> = ReminderCreator
        }
    }

    /**
     * AIDL тип нотификации с встроенным будильником.
     *
     * @property priority приоритет будильника.
     */
    data class Alarm(
        private val priority: NotificationPriority = NotificationPriority.MAX,
    ) : NotificationTypeDto() {

        /**
         * MAX applies only when Alarm is built directly; an unparcelled copy always takes the
         * written priority.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Alarm::class.java.classLoader)!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(priority, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        private object AlarmCreator : Parcelable.Creator<Alarm> {
            override fun createFromParcel(parcel: Parcel): Alarm {
                return Alarm(parcel)
            }

            override fun newArray(size: Int): Array<Alarm?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Alarm> = AlarmCreator
        }
    }

    /**
     * AIDL тип нотификации с рекламным оповещением.
     */
    object PromoAlert : NotificationTypeDto() {
        /**
         * Same placeholder scheme as Default: one int written here, read and ignored by
         * PromoAlertCreator.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        private object PromoAlertCreator : Parcelable.Creator<PromoAlert> {
            override fun createFromParcel(parcel: Parcel): PromoAlert {
                parcel.readInt()
                return PromoAlert
            }

            override fun newArray(size: Int): Array<PromoAlert?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PromoAlert> = PromoAlertCreator
    }
}
