package params

import com.obvator.core.analytics.domain.Analytics

/**
 * Builders of analytics event parameters: stringParam takes the key first, valueParam the value
 * first.
 */
object EventParams {

    /**
     * Both arguments are strings, so swapped arguments still compile; the key goes first.
     */
    fun stringParam(name: String, value: String): Analytics.EventParam =
        Analytics.EventParam(name, Analytics.ParamValue.StringValue(value))

    /**
     * Sent as an IntValue unchanged: valueParam(3, "count") gives count=3.
     */
    fun valueParam(value: Int, name: String): Analytics.EventParam =
        Analytics.EventParam(name, Analytics.ParamValue.IntValue(value))

    /**
     * A Boolean is sent as the value 1 or 0, not as the text "true" or "false".
     */
    fun valueParam(value: Boolean, name: String): Analytics.EventParam =
        Analytics.EventParam(name, Analytics.ParamValue.IntValue(if (value) 1 else 0))

    /**
     * A Long (timestamps, durations, message ids) does not fit IntValue, so it is sent as its
     * decimal string.
     */
    fun valueParam(value: Long, name: String): Analytics.EventParam =
        Analytics.EventParam(name, Analytics.ParamValue.StringValue(value.toString()))
}
