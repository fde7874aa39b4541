/*
 * Builds a front-end URL from a launch Intent by joining the base URL from urlSource with a path.
 * The path is chosen by priority: a tray launch (the stored playlist), then a radio scheme or
 * playlist query parameters, then the voice command resolver, then the raw deep-link path. If none
 * gives a path, "music/playlist/" is used. handleIntent delegates to intentToUrl, and release does
 * nothing.
 */
package app.sensors

import android.content.Intent
import command.ActionRouter
import app.logging2.LogEntry
import app.logging2.d
import usecase.GetCurrentPlaylistUseCase
import music.navigation.NavigationUrlResolver
import kotlinx.coroutines.flow.first

class MusicLaunchHelperImpl(
    private val urlSource: UrlSource,
    private val navigationUrlResolver: NavigationUrlResolver,
    private val mediaRepository: GetCurrentPlaylistUseCase,
    private val intentParser: ActionRouter
) : sensors.MusicLaunchHelper {

    private val logger = LogEntry.create("MusicLaunchHelperImpl")

    override fun release() {
        // do nothing
    }

    override suspend fun handleIntent(intent: Intent) = intentToUrl(intent)

    /**
     * Maps numeric type ids to type names. Ids not in the map are passed through unchanged at both
     * lookups.
     */
    private val playlistTypes = mapOf(
        "1" to "playlist",
        "2" to "artist",
        "3" to "genre",
        "4" to "release",
        "5" to "personal",
        "6" to "liked"
    )

    suspend fun intentToUrl(intent: Intent): String {
        val command = ActionRouter.extractCommand(intent)
        logger.d { "Got voice command: $command" }
        val intentData = intent.data
        // Suspends until urlSource emits at least once.
        val baseUrl = urlSource.url.first()

        val intentUrl = when {

            intentData?.scheme == "radio" -> {
                "radio/stations/"
            }

            else -> {
                val playlistId = intentData?.getQueryParameter("playlistId")
                val specTypeId = intentData?.getQueryParameter("playlistType")
                // For example, "2" becomes "artist", "artist" stays "artist", and a missing
                // parameter stays null.
                val playlistType = if (specTypeId == null) specTypeId else (playlistTypes[specTypeId] ?: specTypeId)

                when {
                    // This check comes first, so "-1" opens the playlist root even when no type is
                    // given.
                    playlistId == "-1" -> {
                        "music/playlist/"
                    }

                    playlistId != null && playlistType != null -> {
                        "music/playlist/$playlistId?type=$playlistType"
                    }

                    else -> null
                }
            }
        }

        // The tray check outranks intentUrl, so playlist query parameters on a tray intent are
        // ignored.
        val path = if (intentData?.path?.contains("tray") == true) {
            // tray launch: open the stored playlist, or the music root when there is none
            val playlist = mediaRepository.getCurrentPlaylistOrNull()
            if (playlist != null) {
                val type = playlistTypes[playlist.type] ?: playlist.type
                "music/playlist/${playlist.id}?type=$type"
            } else {
                "music/"
            }
        } else if (intentUrl != null) {
            intentUrl
        } else if (command != null) {
            navigationUrlResolver.getFrontUrlPathFromCommand(command).also {
                if (it == null) {
                    logger.d { "can't find js url path from voice command: $command" }
                }
            }
        } else {
            // A null path (a launcher intent has no data) gives null, so the fallback below applies.
            val deepLinkPath = intentData?.path?.removePrefix("/")
            // For example, path "/music/x" with query "a=1" gives "music/x?a=1". An empty query
            // adds nothing.
            val query = intentData?.query?.takeIf { it.isNotEmpty() }?.let { "?$it" } ?: ""
            if (deepLinkPath == null) {
                logger.d { "got null path in deep link: $intentData" }
            }
            deepLinkPath?.let { "$it$query" }
        }
        // baseUrl and path are joined directly, with no separator added.
        return baseUrl + (path ?: "music/playlist/")
    }

}
