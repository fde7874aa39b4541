/*
 * Carries a set of optional user and device settings between processes as an Android Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so any added, removed or reordered field must change in both places.
 * Nullable Ints and Booleans are written as a presence flag followed by the value. The two nested
 * objects are written as Parcelables, and the two strings are written directly.
 */
package ru.evlatix.services.user.settings.aidl.entities

import android.os.Parcel
import android.os.Parcelable
import ru.evlatix.services.user.settings.aidl.entities.timezone.TimezoneUserSettingsDto

data class UserSettingsDto(
    val isChildMode : Boolean? = null,
    val devicePositionRelatesTV : Int? = null,
    val screenSaverActivateTimeMin : Int? = null,
    val isNotificationSoundEnabled : Boolean? = null,
    val isIrBlasterEnabled : Boolean? = null,
    val isLedMicrophoneEnabled : Boolean? = null,
    val isHdmiCECControlEnabled : Boolean? = null,
    val isFlyingCarouselEnabled : Boolean? = null,
    val timezoneUserSettings: TimezoneUserSettingsDto? = null,
    val screenSaverSourceSettings: ScreenSaverSourceSettingsDto? = null,
    val deviceLockMode: String? = null,
    val selectedTvProvider: String? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Each nullable primitive writes a flag: 0 if null, or 1 followed by the value, with
            // Booleans written as 1 or 0. For example, isChildMode = false writes 1, 0, while null
            // writes only 0.
            isChildMode?.let {
                writeInt(1)
                writeInt(if(isChildMode) 1 else 0)
            } ?: writeInt(0)
            devicePositionRelatesTV?.let {
                writeInt(1)
                writeInt(devicePositionRelatesTV)
            } ?: writeInt(0)
            screenSaverActivateTimeMin?.let {
                writeInt(1)
                writeInt(screenSaverActivateTimeMin)
            } ?: writeInt(0)
            isNotificationSoundEnabled?.let {
                writeInt(1)
                writeInt(if(isNotificationSoundEnabled) 1 else 0)
            } ?: writeInt(0)
            isIrBlasterEnabled?.let {
                writeInt(1)
                writeInt(if(isIrBlasterEnabled) 1 else 0)
            } ?: writeInt(0)
            isLedMicrophoneEnabled?.let {
                writeInt(1)
                writeInt(if(isLedMicrophoneEnabled) 1 else 0)
            } ?: writeInt(0)
            isHdmiCECControlEnabled?.let {
                writeInt(1)
                writeInt(if(isHdmiCECControlEnabled) 1 else 0)
            } ?: writeInt(0)
            isFlyingCarouselEnabled?.let {
                writeInt(1)
                writeInt(if(isFlyingCarouselEnabled) 1 else 0)
            } ?: writeInt(0)

            // Null values are allowed here, and readParcelable needs a class loader that can find
            // the nested classes to rebuild them.
            writeParcelable(timezoneUserSettings, flags)
            writeParcelable(screenSaverSourceSettings, flags)
            // writeString accepts null, and readString returns null for it, so no presence flag is
            // needed.
            writeString(deviceLockMode)
            writeString(selectedTvProvider)
        }
    }

    /**
     * Android finds this companion through the static CREATOR field it produces when it unparcels
     * the class.
     */
    companion object CREATOR : Parcelable.Creator<UserSettingsDto> {
        override fun createFromParcel(parcel: Parcel): UserSettingsDto {
            // Named arguments are evaluated in source order, so the reads follow the write order.
            // When a flag is 0, the second readInt is skipped and the field becomes null.
            return UserSettingsDto(
                isChildMode = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                devicePositionRelatesTV = if (parcel.readInt() == 0) null else parcel.readInt(),
                screenSaverActivateTimeMin = if (parcel.readInt() == 0) null else parcel.readInt(),
                isNotificationSoundEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isIrBlasterEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isLedMicrophoneEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isHdmiCECControlEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isFlyingCarouselEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                timezoneUserSettings = parcel.readParcelable(UserSettingsDto::class.java.classLoader),
                screenSaverSourceSettings = parcel.readParcelable(UserSettingsDto::class.java.classLoader),
                deviceLockMode = parcel.readString(),
                selectedTvProvider = parcel.readString(),
            )
        }
        /**
         * Returns an array of nulls, which the caller fills.
         */
        override fun newArray(size: Int): Array<UserSettingsDto?> {
            return arrayOfNulls(size)
        }
    }
}
