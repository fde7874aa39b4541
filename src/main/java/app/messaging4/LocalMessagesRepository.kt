/*
 * Adapts a local messaging source to MessagingRepository. Incoming MusicMessage values from the
 * flow source become MessageResult data or errors. Outgoing commands go to the event API, keyed by
 * the caller's request id. Because send returns that same request id, responses are matched by it.
 */
package app.messaging4

import app.messaging2.MessagingApi
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import events.MusicMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import app.result.MessageResult
import app.messaging3.MessagingFlowSource

internal class LocalMessagesRepository(
    private val commandSender: MessagingFlowSource,
    private val eventSource: MessagingApi,
    private val dispatchers: CoroutineDispatchers,
) : MessagingRepository {

    override val messages: Flow<MessageResult> = commandSender.messages
        .mapNotNullLocal()

    override suspend fun send(payload: String, requestId: String, type: String): String {
        return withContext(dispatchers.io) {
            // An empty request id fails require with IllegalArgumentException, as does an unknown
            // type, and JsMessagingRepository catches that exception type.
            require(requestId.isNotEmpty())
            when (type) {
                "sendPlayerCommand" -> eventSource.sendMessage(requestId, payload)
                "sendSmartDataCommand" -> eventSource.sendReply(requestId, payload)
                else -> throw IllegalArgumentException("unknown message type")
            }
            // The request id doubles as the message id, so a response carrying it finds its
            // pending entry.
            requestId
        }
    }

    /**
     * The local service takes no plain text, so this is a no-op.
     */
    override fun sendText(text: String) {

    }

    private fun Flow<MusicMessage>.mapNotNullLocal(): Flow<MessageResult> {
        return mapNotNull { musicMessage ->
            when (musicMessage) {
                is MusicMessage.LocalData -> {
                    MessageResult.Data(musicMessage.messageId, musicMessage.payload)
                }
                is MusicMessage.LocalError -> {
                    MessageResult.Error(
                        musicMessage.messageId,
                        Exception(musicMessage.message)
                    )
                }
                else -> {
                    // Any other MusicMessage kind, such as the remote ones, is dropped from the
                    // flow.
                    null
                }
            }
        }
    }
}
