package music.navigation

/** Maps a voice command to the page path configured for it (config "voiceCommands"). */
interface NavigationUrlResolver {
    /**
     * May return null; callers must handle a command with no path.
     */
    suspend fun getFrontUrlPathFromCommand(command: String): String?
}
