/*
 * Checks how MusicLaunchHelperImpl turns incoming intents into front-end page URLs. It is fed a
 * fixed base URL, a resolver that knows only the "radio" command, and a current-playlist source
 * that returns whatever the case passes in. Each case builds a fresh helper and runs handleIntent
 * inside runBlocking.
 */
package app.sensors

import android.content.Intent
import android.net.Uri
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import command.ActionRouter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import music.navigation.NavigationUrlResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecase.GetCurrentPlaylistUseCase

@RunWith(RobolectricTestRunner::class)
class MusicLaunchHelperImplTest {
    /**
     * Every expected URL is this base followed by the page path.
     */
    private val base = "https://front/"

    private fun helper(playing: GetCurrentPlaylistUseCase.PlaylistInfo?): MusicLaunchHelperImpl {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val urls = object : UrlSource { override fun getUrl(): Flow<String> = flowOf(base) }
        val resolver = object : NavigationUrlResolver {
            // "radio" resolves to "radio/stations/" and any other command to null, so only the
            // radio cases reach a resolved path.
            override suspend fun getFrontUrlPathFromCommand(command: String) = if (command == "radio") "radio/stations/" else null
        }
        // Returns the playlist the case supplied, or null when none is given.
        val store = object : GetCurrentPlaylistUseCase { override suspend fun getCurrentPlaylistOrNull() = playing }
        return MusicLaunchHelperImpl(urls, resolver, store, ActionRouter())
    }

    /**
     * Leaving playing at null means nothing is playing.
     */
    private fun url(intent: Intent, playing: GetCurrentPlaylistUseCase.PlaylistInfo? = null) = runBlocking { helper(playing).handleIntent(intent) }

    @Test
    fun intentsBecomePageUrls() {
        // launcher start: no data, no command -> the playlist root, not "null"
        assertEquals(base + "music/playlist/", url(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)))
        // music://start/... deep link keeps path and query
        assertEquals(base + "music/album/7?x=1", url(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/music/album/7?x=1"))))
        // tray: the playing playlist, or the music root
        assertEquals(base + "music/playlist/42?type=artist",
            url(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/music/tray/")), GetCurrentPlaylistUseCase.PlaylistInfo("42", "2")))
        // Same tray link with no playlist playing. The expected URLs also show how type codes map:
        // "2" gives type=artist above, and playlistType=3 gives type=genre below.
        assertEquals(base + "music/", url(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/music/tray/"))))
        // radio scheme
        assertEquals(base + "radio/stations/", url(Intent(Intent.ACTION_VIEW, Uri.parse("radio://any"))))
        // playlist query
        assertEquals(base + "music/playlist/5?type=genre", url(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/?playlistId=5&playlistType=3"))))
        // A playlistId of -1 gives the bare playlist root, with no id and no type.
        assertEquals(base + "music/playlist/", url(Intent(Intent.ACTION_VIEW, Uri.parse("music://start/?playlistId=-1"))))
        // voice command in JSON_PAYLOAD
        assertEquals(base + "radio/stations/", url(Intent().putExtra("JSON_PAYLOAD", "{\"command\":\"radio\"}")))
    }
}
