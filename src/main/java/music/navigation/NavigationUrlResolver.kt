package music.navigation

/** Maps a voice command to the page path configured for it (config "voiceCommands"). */
interface NavigationUrlResolver {
    suspend fun getFrontUrlPathFromCommand(command: String): String?
}

/** MusicLaunchHelperImpl's name for [NavigationUrlResolver.getFrontUrlPathFromCommand]. */
suspend fun NavigationUrlResolver.resolve(command: String) = getFrontUrlPathFromCommand(command)
