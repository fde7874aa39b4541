/*
 * Wraps one nullable TV state string so it can be passed through a Parcel.
 */
package ru.evlatix.services.capabilities.aidl.entities

import android.os.Parcel
import android.os.Parcelable

data class TvStateDto(
    val tvState: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tvState)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvStateDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TvStateDto> {

        override fun createFromParcel(parcel: Parcel): TvStateDto {
            // No non-null assertion is made here, so a null written by writeToParcel comes back as
            // null instead of throwing.
            return TvStateDto(parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<TvStateDto>(size)
    }
}
