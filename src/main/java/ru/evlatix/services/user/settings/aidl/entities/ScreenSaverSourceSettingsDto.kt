/*
 * Parcelable screensaver choice that kotlinx.parcelize reads and writes: a source name, plus
 * optional lists of picked videos and picked albums held as strings, which stay null when unset.
 */
package ru.evlatix.services.user.settings.aidl.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The host's screensaver settings: [selectedScreenSaverSource] is a ScreenSaverSource name. */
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
