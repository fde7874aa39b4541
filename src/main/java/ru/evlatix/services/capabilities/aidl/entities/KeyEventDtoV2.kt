/*
 * Parcels the key event as two ints, action then key code, and ParcelCreator rebuilds it in that
 * same order.
 */
package ru.evlatix.services.capabilities.aidl.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Key event of the V2 listener, two ints as in [KeyEventDto]: action first, then key code.
 */
data class KeyEventDtoV2(
    @JvmField val action: Int,
    @JvmField val keyCode: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(action)
        parcel.writeInt(keyCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyEventDtoV2> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<KeyEventDtoV2> {

        override fun createFromParcel(parcel: Parcel): KeyEventDtoV2 {
            // Kotlin evaluates arguments left to right, so the first readInt fills action.
            return KeyEventDtoV2(
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<KeyEventDtoV2>(size)
    }
}
