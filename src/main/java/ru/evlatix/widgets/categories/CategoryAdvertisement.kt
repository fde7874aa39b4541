/*
 * Serializable holder for the row banners; a missing key decodes to null.
 */
package ru.evlatix.widgets.categories

import kotlinx.serialization.Serializable

@Serializable
data class CategoryAdvertisement(
    val rowBanners: List<HorizontalRowBanner>? = null,
)
