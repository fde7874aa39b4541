/*
 * Parcelable snapshot of the host's user settings that IUserSettingsListener delivers, with
 * kotlinx.parcelize writing and reading every field. Flags and numbers sit in small wrapper
 * classes, so a null field means the value was not sent, which is different from an explicit false
 * or 0. The nested timezone and screensaver types have the same shapes as those under
 * aidl.entities and are declared again in this package.
 */
package ru.evlatix.services.user.settings.aidl.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The v2 host's user settings: every value may be absent, flags and numbers come wrapped. */
@Parcelize
data class UserSettingsDto(
    val isChildMode: BooleanWrapper? = null,
    val devicePositionRelatesTV: IntWrapper? = null,
    val screenSaverActivateTimeMin: IntWrapper? = null,
    val isNotificationSoundEnabled: BooleanWrapper? = null,
    val isIrBlasterEnabled: BooleanWrapper? = null,
    val isLedMicrophoneEnabled: BooleanWrapper? = null,
    val isHdmiCECControlEnabled: BooleanWrapper? = null,
    val isFlyingCarouselEnabled: BooleanWrapper? = null,
    val timezoneUserSettings: TimezoneUserSettingsDto? = null,
    val screenSaverSourceSettings: ScreenSaverSourceSettingsDto? = null,
    val deviceLockMode: String? = null,
    val selectedTvProvider: String? = null,
) : Parcelable

/**
 * BooleanWrapper(false) is a setting sent as off; a null wrapper is a setting not sent.
 */
@Parcelize
data class BooleanWrapper(val value: Boolean) : Parcelable

/**
 * IntWrapper(0) is a zero that was sent, unlike a null wrapper.
 */
@Parcelize
data class IntWrapper(val value: Int) : Parcelable

/** [timezoneType] is a TimezoneType name. */
@Parcelize
data class TimezoneUserSettingsDto(
    val timezoneType: String,
    val timezone: TimezoneDto,
) : Parcelable

@Parcelize
data class TimezoneDto(
    val id: String,
    val offset: Int,
) : Parcelable

/** [selectedScreenSaverSource] is a ScreenSaverSource name. */
@Parcelize
data class ScreenSaverSourceSettingsDto(
    val selectedScreenSaverSource: String,
    val videoSettings: VideoSettingsDto? = null,
    val vkPhotoSettingsDto: VkPhotoSettingsDto? = null,
) : Parcelable

@Parcelize
data class VideoSettingsDto(val pickedVideos: List<String>) : Parcelable

@Parcelize
data class VkPhotoSettingsDto(val pickedAlbums: List<String>) : Parcelable
