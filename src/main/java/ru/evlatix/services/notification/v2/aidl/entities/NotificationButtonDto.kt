/*
 * Carries a notification button's id, optional icon, text, style, color and deeplink through a
 * Parcel. Fields are read in exactly the order writeToParcel writes them.
 */
package ru.evlatix.services.notification.v2.aidl.entities

import android.os.Parcel
import android.os.Parcelable
import ru.evlatix.services.notification.v2.entities.NotificationButtonStyle

data class NotificationButtonDto(
    val buttonId: String?,
    val icon: NotificationImageDto?,
    val text: String?,
    val style: NotificationButtonStyle,
    val color: String?,
    val deeplink: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonId)
        // A null icon is written as a null Parcelable, and readParcelable returns it as null.
        parcel.writeParcelable(icon, flags)
        parcel.writeString(text)
        parcel.writeParcelable(style, flags)
        parcel.writeString(color)
        parcel.writeString(deeplink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationButtonDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NotificationButtonDto> {

        override fun createFromParcel(parcel: Parcel): NotificationButtonDto {
            // Only style is asserted non-null on read; every other field accepts null. The button
            // class's loader resolves the class names stored for both icon and style.
            return NotificationButtonDto(
                parcel.readString(),
                parcel.readParcelable(NotificationButtonDto::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(NotificationButtonDto::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<NotificationButtonDto>(size)
    }
}
