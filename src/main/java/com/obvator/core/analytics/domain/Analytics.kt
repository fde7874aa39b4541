/*
 * Analytics logging contract covering user properties, named events, errors and plain messages.
 * Each event parameter pairs a name with a value, and the sealed ParamValue limits that value to a
 * String or an Int.
 */
package com.obvator.core.analytics.domain

import androidx.annotation.Keep

@Keep
interface Analytics {

    fun setUserProperty(name: String, value: String)

    fun logEvent(name: String, vararg params: EventParam)

    fun logEventWithParamsList(name: String, params: ArrayList<EventParam>)

    fun logError(error: Throwable)

    fun logMessage(message: String)

    @Keep
    data class EventParam(
        val name: String,
        val value: ParamValue
    )

    @Keep
    sealed class ParamValue {
        @Keep
        data class StringValue(val data: String) : ParamValue()

        @Keep
        data class IntValue(val data: Int) : ParamValue()
    }
}
