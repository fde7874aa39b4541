package app.music.jsbridge

suspend fun MusicViewModel.reloadPage(url: String) {
    messageBuffer.emit("")
    messageBuffer.emit(url)
}
