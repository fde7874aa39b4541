/*
 * Serializable sealed video source: a remote URL or a local resource id, each carrying a repeat
 * flag.
 */
package ru.evlatix.widgets.video

import kotlinx.serialization.Serializable

@Serializable
sealed class VideoModel {

    @Serializable
    data class RemoteVideoModel(
        val repeat: Boolean,
        val url: String,
    ) : VideoModel()

    @Serializable
    data class LocalVideoModel(
        val repeat: Boolean,
        val resId: Int,
    ) : VideoModel()

}
