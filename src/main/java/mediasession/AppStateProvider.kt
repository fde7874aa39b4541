package mediasession

/**
 * Supplies the page's app state (the page's getAppState()) while the main screen is resumed.
 */
interface AppStateProvider {
    /**
     * Suspends; the controller runs it on the main thread and waits for the result.
     */
    suspend fun provide(): String
}
