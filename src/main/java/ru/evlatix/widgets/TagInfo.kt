/*
 * Serializable tag with text, optional per-locale text and an Int background colour.
 */
package ru.evlatix.widgets

import kotlinx.serialization.Serializable

@Serializable
internal data class TagInfo(
    val text: String,
    val localeText: LocaleDataList? = null,
    val backgroundColor: Int
)
