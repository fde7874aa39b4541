/*
 * Asks the messaging transport for the current music state and turns the matching reply into a
 * playlist id and type, or null. A random request id links the outgoing request to incoming
 * messages. Replies are parsed as JSON and kept only for the two playlist commands. A timeout, bad
 * JSON or a message flow that ends without a match all become null.
 */
package intent

import app.logging2.LogEntry
import app.logging2.d
import app.logging2.e
import app.messaging2.MessagingApi
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import java.util.UUID
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import messages.LocalMessageEvents
import org.json.JSONException
import org.json.JSONObject
import usecase.GetCurrentPlaylistUseCase

internal class GetCurrentPlaylistUseCaseImpl(
  private val transport: MessagingApi,
  private val dispatchers: CoroutineDispatchers,
) : GetCurrentPlaylistUseCase {

  private val logger = LogEntry.create("GetCurrentPlaylistUseCaseImpl")

  override suspend fun getCurrentPlaylistOrNull(): GetCurrentPlaylistUseCase.PlaylistInfo? {
    // Only incoming messages with this exact id are considered, so replies to other requests are
    // ignored.
    val requestId = UUID.randomUUID().toString()
    transport.sendReply(
      requestId,
      "{\"action_id\":\"musicGetState\"}"
    )
    logger.d { "try to get current playlist" }

    return try {
      withContext(dispatchers.io) {
        // The wait is capped at 400 ms. On expiry a TimeoutCancellationException is thrown, and
        // the handler below turns it into null.
        withTimeout(400) {
          transport.messages()
            .filter { it.id == requestId }
            .mapNotNull { message ->
              (message as? LocalMessageEvents.ReplyEvent).also {
                // A message with the right id that is not a ReplyEvent is logged and dropped, and
                // the wait goes on.
                if (it == null) {
                  logger.d { "got error message $message" }
                }
              }
            }
            .map { JSONObject(it.data) }
            .filter { json ->
              json.optString("command").let { command ->
                command == "MUSIC_GET_PLAYLIST" || command == "START_MUSIC"
              }
            }
            .first()
            .let { json ->
              json.optJSONObject("playlistInfo")
                ?.let { playlist ->
                  GetCurrentPlaylistUseCase.PlaylistInfo(
                    playlist.getString("id"),
                    playlist.getString("type")
                  )
                }
            }
            .also {
              // A matching reply without a playlistInfo object gives null here without any
              // exception.
              logger.d { "got playing playlist $it" }
            }
        }
      }
    } catch (throwable: TimeoutCancellationException) {
      logger.d { "nothing is playing" }
      null
    } catch (throwable: JSONException) {
      // This is reached when reply data is not valid JSON, or when playlistInfo lacks an id or
      // type string.
      logger.e(throwable) { "starOs command parsing exception" }
      null
    } catch (throwable: NoSuchElementException) {
      // first() throws this when the message flow completes before a matching reply arrives.
      logger.e(throwable) { "current message flow not contains playlist commands" }
      null
    }
  }

}
