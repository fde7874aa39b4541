package music.navigation

import kotlinx.coroutines.flow.Flow

/** Page URLs that voice commands sent through the messaging service ask to open. */
interface NavigationStateProvider {
    /**
     * Each emission is one page URL to open.
     */
    fun getCommandsFlow(): Flow<String>
}
