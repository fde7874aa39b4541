/*
 * Resolves a voice command to a front URL path by reading the first config value, parsing it as
 * JSON and looking the command up in the voiceCommands object. It returns null when the command is
 * absent or the config cannot be parsed.
 */
package music.navigation

import app.logging2.LogEntry
import app.config.RawConfigProvider
import app.logging2.e
import kotlinx.coroutines.flow.first
import org.json.JSONException
import org.json.JSONObject

internal class MusicVoiceNavigationRepositoryImpl(
    private val configSource: RawConfigProvider
) : NavigationUrlResolver {

    private val logger = LogEntry.LogEntryFactory.create("MusicVoiceNavigationRepositoryImpl")

    override suspend fun getFrontUrlPathFromCommand(command: String): String? {

        var frontUrl: String? = null
        val config = configSource.configFlow.first() as String?

        try {
            // Malformed config or a missing voiceCommands key throws JSONException, which is
            // logged and leaves frontUrl null.
            frontUrl = JSONObject(config)
                .getJSONObject("voiceCommands")
                .let {
                    if(!it.isNull(command)) {
                        it.optString(command)
                    } else {
                        null
                    }
                }
        } catch (e: JSONException) {
            logger.e(e) { "can't parse config: $config" }
        }

        return frontUrl
    }
}
