/*
 * Emits an empty string before the URL, so even a repeated URL follows a change.
 */
package app.music.jsbridge

suspend fun MusicViewModel.reloadPage(url: String) {
    urlBuffer.emit("")
    urlBuffer.emit(url)
}
