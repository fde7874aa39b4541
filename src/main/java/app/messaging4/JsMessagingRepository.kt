package app.messaging4

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.logging2.LogEntry
import app.logging2.w
import org.json.JSONObject
import app.result.MessageResult
import java.util.concurrent.ConcurrentHashMap
import app.bridge.JsMessage
import app.bridge.JsMessageOptions

class JsMessagingRepository(
    val transport: MessagingRepository,
    private val dispatchers: CoroutineDispatchers
) {

    // Returned message id -> (request id, type)
    private val pendingRequests = ConcurrentHashMap<String, Pair<String, String>>()

    // Held while a request is sent and recorded, so an answer that comes first waits for its entry
    private val sendLock = Mutex()

    /**
     * Each response id is removed on first sight, so a second response with the same id gets an
     * empty request id and type.
     */
    val messages = transport.messages.map { data ->
        val details = sendLock.withLock { pendingRequests.remove(data.messageId) } ?: Pair("", "")
        when (data) {
            is MessageResult.Error -> JsMessage(
                type = details.second,
                meta = JsMessageOptions(
                    requestId = details.first,
                    messageId = data.messageId
                ),
                payload = JSONObject().put("message", data.error.message).toString(),
                error = true
            )
            is MessageResult.Data -> JsMessage(
                type = details.second,
                meta = JsMessageOptions(
                    requestId = details.first,
                    messageId = data.messageId
                ),
                payload = data.data ?: ""
            )
        }
    }

    private val logger = LogEntry.create("JsMessagingRepository")

    suspend fun send(message: JsMessage) {
        withContext(dispatchers.io) {
            val meta = message.meta
            val payload = message.payload
            val name = message.type
            // A message without meta or payload is logged and skipped; the transport is never
            // called.
            if (payload == null || meta == null) {
                logger.w { "tried to send message with empty meta or empty payload" }
                return@withContext
            }
            try {
                val operationId = meta.requestId
                sendLock.withLock {
                    // The returned message id is tracked so that responses can be matched to this request
                    val messageId = transport.send(payload, operationId, name)
                    // Blank request ids are never tracked, so their responses reach the flow with an
                    // empty request id and type.
                    if (meta.requestId.isNotBlank()) {
                        pendingRequests[messageId] = Pair(operationId, name)
                    }
                }
            } catch (e: IllegalArgumentException) {
                logger.w(e) { "tried to send request with illegal argument contract: $message" }
            }
        }
    }
}
