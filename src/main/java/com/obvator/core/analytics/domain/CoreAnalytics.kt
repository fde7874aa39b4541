/*
 * Analytics backend contract: setUp takes an API key and an initial event map, and events arrive
 * with their parameters as a List of EventParam.
 */
package com.obvator.core.analytics.domain

import androidx.annotation.Keep

@Keep
interface CoreAnalytics {

    fun setUp(appMetricaApiKey: String, initEvent: Map<String, String>)

    fun setUserProperty(name: String, value: String)

    fun logEvent(name: String, params: List<Analytics.EventParam>)

    fun logError(error: Throwable)

    fun logMessage(message: String)
}
