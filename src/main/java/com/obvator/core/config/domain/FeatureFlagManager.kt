/*
 * Looks up flags by class; fromList builds a class-keyed map and passes it through fromMap to
 * MapFeatureFlagManager.
 */
package com.obvator.core.config.domain

import androidx.annotation.Keep
import kotlin.reflect.KClass

@Keep
interface FeatureFlagManager {

    fun <T : FeatureFlag> getFeatureFlag(clazz: KClass<T>): T?

    companion object {

        @Keep
        fun fromMap(flags: Map<Class<out FeatureFlag>, FeatureFlag>): FeatureFlagManager {
            return MapFeatureFlagManager(flags)
        }

        // Each flag is registered under its own class and under every interface it implements besides FeatureFlag.
        @Suppress("UNCHECKED_CAST")
        @Keep
        fun fromList(vararg flags: FeatureFlag): FeatureFlagManager {
            val byClass = flags.associateBy { it::class.java }
            // Class.interfaces lists only the interfaces a class declares directly; if two flags
            // share one of them, toMap keeps the later flag.
            val byInterface = flags
                .flatMap { flag ->
                    flag::class.java.interfaces
                        .filterNot { it == FeatureFlag::class.java }
                        .map { it to flag }
                }
                .toMap()
            // On a key clash, plus lets the interface entry replace the concrete-class entry.
            return fromMap((byClass + byInterface) as Map<Class<out FeatureFlag>, FeatureFlag>)
        }
    }
}
