/*
 * Exposes, as an Api, configuration services for consumers, including feature-flag lookup,
 * identifier providers and a SharedPreferences instance; @Keep keeps the interface from being
 * removed by code shrinking.
 */
package com.obvator.core.config.di

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.config.domain.BuildConfigWrapper
import com.obvator.core.config.domain.FeatureFlagManager
import com.obvator.core.config.domain.SessionIdProvider
import com.obvator.core.config.domain.UUIDProvider
import com.obvator.core.di.platform.Api

@Keep
interface CoreConfigApi : Api {

    val buildConfigWrapper: BuildConfigWrapper

    val featureFlagManager: FeatureFlagManager

    val uuidProvider: UUIDProvider

    val sessionIdProvider: SessionIdProvider

    val viewPreferences: SharedPreferences
}
