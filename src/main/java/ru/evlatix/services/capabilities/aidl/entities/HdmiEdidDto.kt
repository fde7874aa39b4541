/*
 * Carries HDMI EDID details through a Parcel. writeToParcel writes the fields in declaration
 * order, and ParcelCreator reads them back in that same order.
 */
package ru.evlatix.services.capabilities.aidl.entities

import android.os.Parcel
import android.os.Parcelable

data class HdmiEdidDto(
    val hex: String,
    val ptm: String,
    val screenSize: String,
    val manufacturerDescription: String,
    val manufacturer: String,
    val productName: String,
    val productCode: Int,
    val valid: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hex)
        parcel.writeString(ptm)
        parcel.writeString(screenSize)
        parcel.writeString(manufacturerDescription)
        parcel.writeString(manufacturer)
        parcel.writeString(productName)
        parcel.writeInt(productCode)
        // valid is stored as an int, 1 or 0. On reading, any nonzero value becomes true.
        parcel.writeInt(if (valid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HdmiEdidDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HdmiEdidDto> {

        override fun createFromParcel(parcel: Parcel): HdmiEdidDto {
            // The reads must match writeToParcel's order exactly. Each string is asserted
            // non-null, so a parcel that holds a null string throws NullPointerException here.
            return HdmiEdidDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<HdmiEdidDto>(size)
    }
}
