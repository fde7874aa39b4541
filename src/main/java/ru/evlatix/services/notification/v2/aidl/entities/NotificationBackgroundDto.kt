/*
 * Models a notification background as either a predefined background type or an image URL. Each
 * variant parcels its own single field and has its own CREATOR. The sealed parent defines no
 * creator of its own, so every variant is unparceled through its own creator.
 */
package ru.evlatix.services.notification.v2.aidl.entities

import android.os.Parcel
import android.os.Parcelable
import ru.evlatix.services.notification.v2.entities.NotificationBackgroundType

sealed class NotificationBackgroundDto : Parcelable {

    data class DefaultType constructor(
        val backgroundType: NotificationBackgroundType,
    ) : NotificationBackgroundDto() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // backgroundType is written as a Parcelable, so NotificationBackgroundType must
            // implement Parcelable. writeParcelable also records its class name for the read side.
            parcel.writeParcelable(backgroundType, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DefaultType> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<DefaultType> {

            override fun createFromParcel(parcel: Parcel): DefaultType {
                // This class's loader resolves the class name stored by writeParcelable. The
                // non-null assertion throws if a null type was written.
                return DefaultType(
                    parcel.readParcelable(DefaultType::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DefaultType>(size)
        }
    }

    data class UrlBackground constructor(
        val imageUrl: String,
    ) : NotificationBackgroundDto() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlBackground> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<UrlBackground> {

            override fun createFromParcel(parcel: Parcel): UrlBackground {
                // imageUrl is non-null, so a null string in the parcel throws NullPointerException
                // here.
                return UrlBackground(
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<UrlBackground>(size)
        }
    }
}
