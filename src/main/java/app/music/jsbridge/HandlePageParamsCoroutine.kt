package app.music.jsbridge

import ru.evlatix.music.ui.MainActivity

/**
 * Coroutine body started by MainActivity.handlePageParams: passes the page id and parameter to the navigator.
 */
suspend fun handlePageParamsCoroutine(activity: MainActivity, pageId: String, pageParam: String) {
    val controller = activity.navigator
    // The page id and parameter reach the navigator unchanged, in this order.
    controller.evaluateJs(pageId, pageParam)
}
