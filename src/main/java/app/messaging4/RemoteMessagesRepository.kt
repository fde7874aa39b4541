/*
 * Bridges a remote messaging client into MessagingRepository. Remote data and error events from
 * the flow source become MessageResult values. Sends go through the client with a fixed scope and
 * foreground state. Unlike the local variant, the message id comes from the client's reply rather
 * than from the request id.
 */
package app.messaging4

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import events.MusicMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import app.messaging.ForegroundState
import app.messaging.MessagingClient
import app.messaging.Payload
import app.messaging.ServiceAction
import app.messaging.ServiceScope
import app.result.MessageResult
import app.messaging3.MessagingFlowSource

internal class RemoteMessagesRepository(
    private val client: MessagingClient,
    private val eventSource: MessagingFlowSource,
    private val dispatchers: CoroutineDispatchers,
) : MessagingRepository {

    override val messages: Flow<MessageResult> = eventSource.messages
        .mapNotNull { command ->
            when (command) {
                is MusicMessage.RemoteData -> {
                    MessageResult.Data(command.messageId, command.payload)
                }
                is MusicMessage.RemoteError -> {
                    MessageResult.Error(
                        command.messageId,
                        Exception(command.message)
                    )
                }
                else -> null
            }
        }

    override suspend fun send(payload: String, requestId: String, type: String): String {
        return withContext(dispatchers.io) {
            // ServiceAction.valueOf throws IllegalArgumentException for a type that names no
            // constant. The requestId is never passed on, so matching relies only on the returned
            // value.
            client.sendMessage(
                ServiceAction.valueOf(type),
                Payload(payload),
                ServiceScope.UNSUPPORTED,
                ForegroundState.FOREGROUND
            ).value
        }
    }

    /**
     * Plain text goes straight to the client without switching dispatchers.
     */
    override fun sendText(text: String) {
        client.sendText(text)
    }
}
