package processing

/**
 * Posts the recent-apps tile for the content being opened (radio or music); implemented by
 * intent.RecentAppIntentHandler.
 */
interface RecentAppNotifier {
    /**
     * Suspends while the tile is posted; call it from a coroutine.
     */
    suspend fun postRadioNotification()

    suspend fun postZvukNotification()
}
