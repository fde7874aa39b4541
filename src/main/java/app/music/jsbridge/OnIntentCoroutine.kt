/*
 * Turns an intent into the URL the page opens: an optional JS URL extra is loaded first, all
 * registered handlers see the intent, and then the launch helper's URL is emitted.
 */
package app.music.jsbridge

import android.content.Intent
import android.net.Uri
import app.logging2.i

suspend fun MusicViewModel.onIntentCoroutine(intent: Intent, addMid: Boolean) {
    val jsUrlExtra = intent.getStringExtra("JS_URL_EXTRA")
    if (jsUrlExtra != null) {
        urlRepository.loadUrl(jsUrlExtra)
    }
    intentHandlerList.forEach { it.handleIntent(intent) }
    val jsMessage: String = musicLaunchHelper.handleIntent(intent)

    val finalMessage: String = if (!addMid) {
        jsMessage
    } else {
        // Missing extras or an id of 0 leave the URL unchanged; an id of 42 appends mid=42.
        val messageId = intent.extras?.getLong("MESSAGE_ID") ?: 0
        if (messageId != 0.toLong()) {
            val uri = Uri.parse(jsMessage)
            val newUri = uri.buildUpon().appendQueryParameter("mid", messageId.toString()).build()
            newUri.toString()
        } else {
            jsMessage
        }
    }
    logger.i { "open app with url $finalMessage" }
    urlBuffer.emit(finalMessage)
}
