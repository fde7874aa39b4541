/*
 * Parcels a key event's action and key code as two ints, written and read back in the same order.
 */
package ru.evlatix.services.capabilities.aidl.entities

import android.os.Parcel
import android.os.Parcelable

data class KeyEventDto(
    val action: Int,
    val keyCode: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(action)
        parcel.writeInt(keyCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyEventDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<KeyEventDto> {

        override fun createFromParcel(parcel: Parcel): KeyEventDto {
            // The constructor argument order matches the write order, action first and then
            // keyCode. Swapping either side would silently exchange the two values.
            return KeyEventDto(
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<KeyEventDto>(size)
    }
}
