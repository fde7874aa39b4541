package usecase

/** Asks the player which playlist is playing now; implemented by intent.GetCurrentPlaylistUseCaseImpl. */
interface GetCurrentPlaylistUseCase {
    data class PlaylistInfo(val id: String, val type: String)

    suspend fun getCurrentPlaylistOrNull(): PlaylistInfo?
}
