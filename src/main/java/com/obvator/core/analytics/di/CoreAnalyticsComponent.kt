/*
 * Component type over the analytics Api; its empty companion can receive extension functions.
 */
package com.obvator.core.analytics.di

interface CoreAnalyticsComponent : CoreAnalyticsApi {

    companion object
}
