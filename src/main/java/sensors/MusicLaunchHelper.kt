package sensors

import android.content.Intent

/**
 * Turns an intent into the page URL to open; implemented by app.sensors.MusicLaunchHelperImpl
 * (the Kotlin side of app.sensors.IntentHandler2).
 */
interface MusicLaunchHelper {
    fun release()

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun handleIntent(intent: Intent): String
}
