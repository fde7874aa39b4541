/*
 * Maps API classes to providers and creates instances on request, looking up only the exact class
 * passed, with no hierarchy walk.
 */
package com.obvator.core.di.platform

import androidx.annotation.Keep
import java.util.LinkedHashMap

@Keep
class ApiResolver(val apiProviders: Map<Class<out Api>, ApiProvider>) {
    /**
     * Copy of the constructor map; extend merges into this copy, so apiProviders keeps only the
     * initial entries.
     */
    val mutableProvides: MutableMap<Class<out Api>, ApiProvider> = LinkedHashMap(apiProviders)

    private fun <T : Api> getProvider(clazz: Class<T>): ApiProvider =
        (
                mutableProvides[clazz]
                    ?: throw RuntimeException("API Provider not found for $clazz")
                )

    private fun <T : Api> optProvider(clazz: Class<T>): ApiProvider? =
        (
                mutableProvides[clazz]
                )

    fun extend(resolver: ApiResolver) {
        // Entries from the added resolver replace existing ones for the same class.
        mutableProvides.putAll(resolver.mutableProvides)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Api> optResolveApi(clazz: Class<T>): T? {
        val provider = optProvider(clazz)
        return provider?.get() as T?
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Api> resolveApi(clazz: Class<T>): T {
        val provider = getProvider(clazz)
        return provider.get() as T
    }
}
