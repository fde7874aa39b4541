package app.music.jsbridge

/**
 * Coroutine body started by MusicViewModel: reloads the page on every reload request.
 */
suspend fun viewModelInitCoroutine(viewModel: MusicViewModel) {
    val isReloadPageRequest = viewModel.webResErrorEvents.errors
    // collect suspends here, so this coroutine runs until cancelled or the flow completes.
    isReloadPageRequest.collect(PageReloadCollector(viewModel))
}
