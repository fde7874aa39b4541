package app.messaging4

import app.result.MessageResult
import kotlinx.coroutines.flow.Flow

/** One messaging service as JsMessagingRepository sees it: replies, requests, and plain text. */
interface MessagingRepository {
    /**
     * Replies to send arrive here with the id send returned, not as the result of that call.
     */
    val messages: Flow<MessageResult>

    /** Sends [payload] as a [type] request; returns the id replies will carry. */
    suspend fun send(payload: String, requestId: String, type: String): String

    /** Hands plain text to the service (MessagingClient.sendText for the remote one). */
    fun sendText(text: String)
}
