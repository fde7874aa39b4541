/*
 * Resolves a flag by exact Class key in the given map, so a class with no entry yields null.
 */
package com.obvator.core.config.domain

import kotlin.reflect.KClass

class MapFeatureFlagManager(
    val flags: Map<Class<out FeatureFlag>, FeatureFlag>,
) : FeatureFlagManager {

    @Suppress("UNCHECKED_CAST")
    override fun <T : FeatureFlag> getFeatureFlag(clazz: KClass<T>): T? {
        return flags[clazz.java] as T?
    }
}
