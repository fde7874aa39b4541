/*
 * Turns command messages from a MessagingClient into a flow of navigation URLs. A callbackFlow
 * registers a listener while it is collected and removes it when collection ends, sending each
 * response's command field. NotNullCommandsFlow resolves commands to paths through the
 * NavigationUrlResolver, and MappedCommandsFlow prefixes each path with the first URL from the
 * UrlSource.
 */
package music.navigation

import app.logging2.LogEntry
import app.logging2.d
import app.logging2.e
import app.messaging.MessageId
import app.messaging.MessagingClient
import app.messaging.Payload
import app.sensors.UrlSource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal class MusicVoiceNavigationRunTimeProviderImpl(
    private val messagingClient: MessagingClient,
    private val repository: NavigationUrlResolver,
    private val urlProvider: UrlSource
) : NavigationStateProvider {

    companion object {
        private const val KEY_COMMAND = "command"
    }

    private val logger = LogEntry.LogEntryFactory.create("MusicVoiceNavigationRunTimeProviderImpl")

    private val commandsFlow: MappedCommandsFlow

    init {

        val rawCommandsFlow = callbackFlow<String> {
            val messageCallback = MessageCallback(this)
            messagingClient.setListener(messageCallback)
            awaitClose { messagingClient.removeListener(messageCallback) }
        }

        val notNullFlow = NotNullCommandsFlow(rawCommandsFlow, repository)

        // Order matters: commands are resolved and filtered before prefixing, so dropped commands
        // never query the UrlSource.
        commandsFlow = MappedCommandsFlow(notNullFlow, { resolveFrontUrl(it) })
    }

    override fun getCommandsFlow(): Flow<String> = commandsFlow

    private suspend fun resolveFrontUrl(command: String): String {
        // Only the current first value of the URL flow is read, once per command; a base of
        // "/front/" and a path of "play" give "/front/play".
        val frontUrl = urlProvider.getUrl().first()

        return "${frontUrl}${command}"
    }

    private inner class MessageCallback(
        private val producer: ProducerScope<String>
    ) : MessagingClient.ResponseCallback {

        override fun onComplete() {}

        /**
         * Errors are only logged; the flow stays open and is not failed.
         */
        override fun onError(messageId: MessageId, e: IOException) {
            logger.e{"messageId: $messageId, e: $e"}
        }

        override fun onResponse(messageId: MessageId, payload: Payload) {

            logger.d{"$messageId, $payload"}

            try {
                // A non-JSON payload throws here and nothing is sent; trySend does not suspend, so
                // a full or closed channel drops the command without error.
                val command = JSONObject(payload.data).optString(KEY_COMMAND)
                producer.trySend(command)
            } catch (e: JSONException) {
                logger.e{"can't parse payload: $payload"}
            }
        }
    }

    private inner class NotNullCommandsFlow(
        private val upstream: Flow<String>,
        private val resolver: NavigationUrlResolver
    ) : Flow<String> {

        private inner class NotNullCommandsCollector(
            private val collector: FlowCollector<String>
        ) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // A null resolution drops the command, so downstream sees only commands found in
                // the config.
                resolver.getFrontUrlPathFromCommand(value)?.let { url ->
                    collector.emit(url)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(NotNullCommandsCollector(collector))
        }
    }

    private inner class MappedCommandsFlow(
        private val upstream: Flow<String>,
        private val converter: suspend (String) -> String
    ) : Flow<String> {

        private inner class MappedCommandsCollector(
            private val collector: FlowCollector<String>
        ) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // The converter suspends inside emit, so each value waits for the URL lookup
                // before reaching the collector.
                collector.emit(converter(value))
            }
        }

        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(MappedCommandsCollector(collector))
        }
    }
}
