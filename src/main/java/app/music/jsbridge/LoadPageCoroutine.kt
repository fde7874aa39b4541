package app.music.jsbridge

import ru.evlatix.music.ui.MainActivity

/**
 * Coroutine body of MainActivity's page collector: opens the page URL with its startup config.
 */
suspend fun loadPageCoroutine(activity: MainActivity, url: String, startupConfig: String) {
    // Read when the coroutine runs, so the activity's current controller is used.
    val controller = activity.webController
    // The URL and the startup config reach the web controller unchanged, in this order.
    controller.loadPage(url, startupConfig)
}
