/*
 * Serializable set of action flags; every field defaults to true, so keys missing during decoding
 * read as true.
 */
package ru.evlatix.music.domain

import kotlinx.serialization.Serializable

@Serializable
data class ActionTypesModel(
    val runVisualizer: Boolean = true,
    val sendAnalytics: Boolean = true,
    val serverAction: Boolean = true,
    val sendText: Boolean = true,
    val musicOpenLocalPlaylist: Boolean = true,
    val deviceInfo: Boolean = true
)
