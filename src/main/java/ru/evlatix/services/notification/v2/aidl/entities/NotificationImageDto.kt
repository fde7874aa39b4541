/*
 * Two Parcelable image variants, one holding a URL and one holding a resource identifier as a
 * string, each flattened as a single string. The caller's writeParcelable stores the concrete
 * class name first, and readParcelable uses that name to pick the matching CREATOR, so neither
 * variant writes its own tag.
 */
package ru.evlatix.services.notification.v2.aidl.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * DTO изображения нотификации.
 */
sealed class NotificationImageDto : Parcelable {

    /**
     * AIDL изображение нотификации по URL.
     *
     * @property imageUrl URL изображения.
     */
    data class UrlImage(
        private val imageUrl: String,
    ) : NotificationImageDto() {

        /**
         * Reads back the one string that writeToParcel wrote; the !! throws NullPointerException
         * if the parcel holds null at this position.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcelable lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<UrlImage> {
            override fun createFromParcel(parcel: Parcel): UrlImage {
                return UrlImage(parcel)
            }

            override fun newArray(size: Int): Array<UrlImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * AIDL изображение нотификации по ID ресурса.
     *
     * @property imageResId идентификатор ресурса изображения.
     */
    data class ResourceImage(
        private val imageResId: String,
    ) : NotificationImageDto() {

        /**
         * Mirrors UrlImage: one non-null string is read here and one is written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageResId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ResourceImage> {
            override fun createFromParcel(parcel: Parcel): ResourceImage {
                return ResourceImage(parcel)
            }

            override fun newArray(size: Int): Array<ResourceImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
