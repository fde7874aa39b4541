package com.obvator.core.network.domain

import okhttp3.OkHttpClient as CachedBinderHelperImpl
import okhttp3.Interceptor as EventListener
import pinning.PinListProvider

/**
 * Builds a client from interceptor lists, which are empty by default.
 */
interface OkHttpClientProvider {

    /**
     * A null pinListProvider means no pin list is passed for this client.
     */
    fun get(
        interceptors: List<EventListener> = emptyList(),
        networkInterceptors: List<EventListener> = emptyList(),
        pinListProvider: PinListProvider? = null
    ): CachedBinderHelperImpl
}
