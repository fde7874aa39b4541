package processing

/**
 * Posts the recent-apps tile for the content being opened (radio or music); implemented by
 * intent.RecentAppIntentHandler.
 */
interface MessageProcessor {
    suspend fun postRadioNotification()

    suspend fun postZvukNotification()
}

/** The view model's name for posting the radio tile. */
suspend fun MessageProcessor.prepareRadio() = postRadioNotification()

/** The view model's name for posting the music tile. */
suspend fun MessageProcessor.prepareMusic() = postZvukNotification()
