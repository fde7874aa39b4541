/*
 * Serializable description of one banner placed among horizontal rows.
 */
package ru.evlatix.widgets.categories

import kotlinx.serialization.Serializable

@Serializable
data class HorizontalRowBanner(
    val bannerId: String,
    val isAd: Boolean = false,
    val padId: String? = null,
    val blockId: String? = null,
    val imageUrl: String? = null,
    val deeplink: String? = null,
    val showAfterRow: Int,
)
