package processing

/**
 * Posts the recent-apps tile for the content being opened (radio or music); implemented by
 * intent.RecentAppIntentHandler.
 */
interface RecentAppNotifier {
    suspend fun postRadioNotification()

    suspend fun postZvukNotification()
}

/** The view model's name for posting the radio tile. */
suspend fun RecentAppNotifier.prepareRadio() = postRadioNotification()

/** The view model's name for posting the music tile. */
suspend fun RecentAppNotifier.prepareMusic() = postZvukNotification()
