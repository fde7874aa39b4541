package payload

/**
 * The StarOS payload handed to the page in the startup config (features.starOsPayload): none yet
 * ([Empty], sent as ""), or the text the provider loaded.
 */
sealed class StarOsPayload {
    object Empty : StarOsPayload()

    class Loaded(@JvmField val value: String) : StarOsPayload()
}
