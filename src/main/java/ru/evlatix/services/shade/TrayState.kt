/*
 * Notification tray states with the same ordinal-based parceling as ShadeState.
 */
package ru.evlatix.services.shade

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a state of a notification tray.
 */
enum class TrayState : Parcelable {

    UNKNOWN,

    COLLAPSED,

    EXPANDED,

    HIDDEN,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the ordinal crosses the parcel, so both sides need the same constant order.
        parcel.writeInt(ordinal)
    }

    class TrayStateCreator : Parcelable.Creator<TrayState> {

        /**
         * Maps the int back by position, e.g. 3 gives HIDDEN; values outside 0 to 3 throw
         * ArrayIndexOutOfBoundsException.
         */
        override fun createFromParcel(parcel: Parcel): TrayState = values()[parcel.readInt()]

        override fun newArray(size: Int): Array<TrayState?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = TrayStateCreator()
    }
}
