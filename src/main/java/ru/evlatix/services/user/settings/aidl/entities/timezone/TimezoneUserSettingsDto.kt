package ru.evlatix.services.user.settings.aidl.entities.timezone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The host's timezone settings: [timezoneType] is a TimezoneType name. */
@Parcelize
data class TimezoneUserSettingsDto(
    val timezoneType: String,
    val timezone: TimezoneDto,
) : Parcelable

/** A timezone by its id and its offset. */
@Parcelize
data class TimezoneDto(
    val id: String,
    val offset: Int,
) : Parcelable
