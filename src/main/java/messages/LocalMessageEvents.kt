package messages

/**
 * What the local messaging service sends the app: a message or a reply, each with the id it was
 * sent under and its data.
 */
sealed class LocalMessageEvents {
    abstract val id: String
    abstract val data: String

    /**
     * Data classes, so two events with the same id and data are equal.
     */
    data class MessageEvent(override val id: String, override val data: String) : LocalMessageEvents()

    data class ReplyEvent(override val id: String, override val data: String) : LocalMessageEvents()
}
