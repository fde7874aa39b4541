/*
 * Passes a JS message straight to the view model's local messaging.
 */
package app.music.jsbridge

import app.bridge.JsMessage

suspend fun MusicViewModel.sendLocalMessage(message: JsMessage) {
    localMessaging.send(message)
}
