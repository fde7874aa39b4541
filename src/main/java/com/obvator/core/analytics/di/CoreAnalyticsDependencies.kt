/*
 * Optional inputs for the analytics component: coreAnalytics defaults to null, and empty() returns
 * an instance that overrides nothing.
 */
package com.obvator.core.analytics.di

import androidx.annotation.Keep
import com.obvator.core.analytics.domain.CoreAnalytics

@Keep
interface CoreAnalyticsDependencies {

    val coreAnalytics: CoreAnalytics? get() = null

    companion object {

        @Keep
        fun empty(): CoreAnalyticsDependencies = EmptyCoreAnalyticsDependencies()
    }
}
