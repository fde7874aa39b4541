/*
 * Pairs a gesture value with a provider value and parcels both as ints.
 */
package ru.evlatix.services.gesture

import android.os.Parcel
import android.os.Parcelable

data class GestureProvider(
    val gestureValue: Int,
    val providerValue: Int
) : Parcelable {

    /**
     * The secondary constructor reads the fields in writeToParcel's order, gestureValue then
     * providerValue. CREATOR delegates to this constructor.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(gestureValue)
        parcel.writeInt(providerValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GestureProvider> {
        override fun createFromParcel(parcel: Parcel): GestureProvider {
            return GestureProvider(parcel)
        }

        override fun newArray(size: Int): Array<GestureProvider?> {
            return arrayOfNulls(size)
        }
    }
}
