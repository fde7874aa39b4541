package usecase

/** Asks the player which playlist is playing now; implemented by intent.GetCurrentPlaylistUseCaseImpl. */
interface TimerStore {
    data class PlaylistInfo(val id: String, val type: String)

    suspend fun getCurrentPlaylistOrNull(): PlaylistInfo?
}

/** MusicLaunchHelperImpl's name for [TimerStore.getCurrentPlaylistOrNull]. */
suspend fun TimerStore.restorePlayingTimer() = getCurrentPlaylistOrNull()
