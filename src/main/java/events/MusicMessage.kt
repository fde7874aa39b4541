package events

/**
 * A message of the music messaging stream: data or an error, answering a message the app sent
 * through the local or the remote messaging service, under that message's id.
 */
sealed class MusicMessage {
    abstract val messageId: String

    /**
     * Lets callers match a reply to its request without checking which subtype it is.
     */
    fun id(): String = messageId

    /**
     * Data classes: two replies with the same id and content are equal.
     */
    data class LocalData(override val messageId: String, val payload: String) : MusicMessage()

    data class LocalError(override val messageId: String, val message: String) : MusicMessage()

    data class RemoteData(override val messageId: String, val payload: String) : MusicMessage()

    data class RemoteError(override val messageId: String, val message: String) : MusicMessage()
}
