/*
 * Keeps one shared cache of Api instances, keyed by the type that directly extends Api, and fills
 * it lazily from an installed ApiResolver. getApi and optApi reduce the requested class to that
 * key, lock on the key's Class object and read the cache. On a miss they ask the resolver using
 * the requested class and store the result through registerApi. getApi throws when no resolver is
 * installed or no provider matches, whereas optApi returns null; clear empties the cache and drops
 * the resolver.
 */
package com.obvator.core.di.platform

import androidx.annotation.Keep
import java.util.concurrent.ConcurrentHashMap

@Keep
object ApiRegistry {
    private val apiClass: Class<Api> = Api::class.java

    private val apis: ConcurrentHashMap<Class<out Api>, Api> =
        ConcurrentHashMap()

    var apiResolver: ApiResolver? = null

    // Walks the type hierarchy to find the type that directly extends Api.
    @Suppress("UNCHECKED_CAST")
    private fun <T : Api> getDirectApiDescendantInternal(clazz: Class<*>): Class<T>? {
        if (clazz == apiClass) {
            return clazz as Class<T>
        }
        // Example: CoreLoggingComponent's interfaces hold CoreLoggingApi, not Api, so recursion
        // reaches CoreLoggingApi, whose interfaces list Api, and CoreLoggingApi is returned.
        if (clazz.interfaces.any { it == apiClass }) {
            return clazz as Class<T>
        }
        // Interfaces are searched depth-first before the superclass; null means no path leads to
        // Api.
        for (i in clazz.interfaces) {
            val desc = getDirectApiDescendantInternal<T>(i)
            if (desc != null) {
                return desc
            }
        }
        return clazz.superclass?.let { getDirectApiDescendantInternal<T>(it) }
    }

    fun clear() {
        apis.clear()
        apiResolver = null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Api> getApi(clazz: Class<T>): T {
        // Locks per key, so only requests within the same family of types wait on each other.
        synchronized(getDirectApiDescendant(clazz)) {
            var result: T? = apis[getDirectApiDescendant(clazz)] as T?
            if (result == null) {
                // The resolver is asked with the exact class requested, so a provider registered
                // only under the key type is not found when a subtype is requested.
                result = (apiResolver
                    ?: throw RuntimeException("No api resolver installed while trying to get api $clazz"))
                    .resolveApi(clazz)
                registerApi(clazz, result)
            }
            return result
        }
    }

    fun <T : Api> getDirectApiDescendant(clazz: Class<T>): Class<T> =
        getDirectApiDescendantInternal(clazz) ?: throw IllegalArgumentException("$clazz is not subclass of Api, this should not happen")

    fun installResolver(apiResolver: ApiResolver) {
        if (this.apiResolver == null) {
            this.apiResolver = apiResolver
        } else {
            // The new resolver's providers are merged into the existing one and replace entries
            // for the same classes.
            this.apiResolver!!.extend(apiResolver)
        }
    }

    fun installResolverForTesting(apiResolver: ApiResolver) {
        if (this.apiResolver == null) {
            this.apiResolver = apiResolver
        } else {
            this.apiResolver!!.extend(apiResolver)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T: Api> optApi(clazz: Class<T>): T? {
        // The same lock as getApi, so concurrent callers resolve the API once.
        synchronized(getDirectApiDescendant(clazz)) {
            var result: T? = apis[getDirectApiDescendant(clazz)] as T?
            if (result == null) {
                result = (apiResolver ?: return null)
                    .optResolveApi(clazz)

                if (result != null) {
                    registerApi(clazz, result)
                }
            }
            return result
        }
    }

    internal fun <T : Api> registerApi(clazz: Class<T>, api: T) {
        // Entries are checked and written under the direct descendant, the key every subtype shares.
        if (apis.containsKey(getDirectApiDescendant(clazz))) {
            throw RuntimeException("Trying to register Api, which was already registered: $clazz")
        }
        apis[getDirectApiDescendant(clazz)] = api
    }
}
