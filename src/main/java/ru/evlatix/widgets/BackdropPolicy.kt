/*
 * Serializable backdrop settings; absent fields become empty sources, zero clicks and null info.
 */
package ru.evlatix.widgets

import kotlinx.serialization.Serializable

@Serializable
data class BackdropPolicy(
    val sources: List<String> = emptyList(),
    val clicksCountToHide: Int = 0,
    val backdropInfo: BackdropInfo? = null
)
