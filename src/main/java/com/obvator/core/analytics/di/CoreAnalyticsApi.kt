/*
 * Exposes the Analytics logging contract to consumers as an Api.
 */
package com.obvator.core.analytics.di

import com.obvator.core.analytics.domain.Analytics
import com.obvator.core.di.platform.Api

interface CoreAnalyticsApi : Api {

    val analytics: Analytics
}
