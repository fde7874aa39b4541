/*
 * Parcels the unread notification count as a single int. writeToParcel and ParcelCreator stay
 * symmetric so that the count survives the round trip.
 */
package ru.evlatix.services.notification.v2.aidl.entities

import android.os.Parcel
import android.os.Parcelable

data class NotificationCenterStateDto(
    val unreadNotificationCount: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unreadNotificationCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationCenterStateDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NotificationCenterStateDto> {

        override fun createFromParcel(parcel: Parcel): NotificationCenterStateDto {
            return NotificationCenterStateDto(
                parcel.readInt(),
            )
        }

        /**
         * Returns an array of nulls of the requested size, which Parcelable.Creator needs for
         * reading typed arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<NotificationCenterStateDto>(size)
    }
}
