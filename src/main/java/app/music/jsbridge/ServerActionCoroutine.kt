package app.music.jsbridge

import app.bridge.JsMessage
import app.bridge.copy

/**
 * Coroutine body started by MusicViewModel.handleServerActionMessage: sends the message as a server action.
 */
suspend fun serverActionCoroutine(viewModel: MusicViewModel, action: JsMessage) {
    // The type is always set to SERVER_ACTION, whatever type the incoming message had.
    viewModel.remoteMessaging.send(action.copy(type = "SERVER_ACTION"))
}
