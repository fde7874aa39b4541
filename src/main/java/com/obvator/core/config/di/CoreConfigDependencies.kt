/*
 * Optional overrides for the config component: each property is marked @OverrideDependency and
 * defaults to null, and empty() returns an instance that overrides neither.
 */
package com.obvator.core.config.di

import androidx.annotation.Keep
import com.obvator.core.config.domain.FeatureFlagManager
import com.obvator.core.config.domain.UUIDProvider
import com.obvator.core.di.platform.OverrideDependency

@Keep
interface CoreConfigDependencies {

    @OverrideDependency
    val featureFlagManager: FeatureFlagManager? get() = null

    @OverrideDependency
    val uuidProvider: UUIDProvider? get() = null

    companion object {

        @Keep
        fun empty(): CoreConfigDependencies {
            return EmptyCoreConfigDependencies()
        }
    }
}
