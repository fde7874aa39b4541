/*
 * Parcels the TV state as one nullable string; writeString and readString carry null through
 * unchanged, so a null state arrives as null.
 */
package ru.evlatix.services.capabilities.aidl.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * TV state of the V2 listener, a nullable state string as in [TvStateDto].
 */
data class TvStateDtoV2(
    @JvmField val tvState: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tvState)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvStateDtoV2> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TvStateDtoV2> {

        override fun createFromParcel(parcel: Parcel): TvStateDtoV2 {
            return TvStateDtoV2(parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<TvStateDtoV2>(size)
    }
}
