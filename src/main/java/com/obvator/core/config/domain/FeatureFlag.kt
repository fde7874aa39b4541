package com.obvator.core.config.domain

import androidx.annotation.Keep

/**
 * Marker for flag types; [FeatureFlagManager] looks a flag up by its class.
 */
@Keep
interface FeatureFlag
