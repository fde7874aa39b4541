/*
 * Serializable backdrop content: a background image or video, a logo as an image or text, a
 * rating, labels and a description, with localized variants; every field defaults to null.
 */
package ru.evlatix.widgets

import kotlinx.serialization.Serializable
import ru.evlatix.widgets.video.VideoModel

@Serializable
data class BackdropInfo(
    val backgroundImage: ImageModel? = null,
    val backgroundVideo: VideoModel? = null,
    val logoImage: ImageModel? = null,
    val logoText: String? = null,
    val localeLogoText: LocaleDataList? = null,
    val rating: Float? = null,
    val labels: kotlin.collections.List<String>? = null,
    val descriptionText: String? = null,
    val localeDescriptionText: LocaleDataList? = null
)
