/*
 * Builds OkHttp clients on request from application and network interceptor lists and an optional
 * pin list, which default to empty or null.
 */
package com.obvator.core.network.domain

import okhttp3.OkHttpClient
import okhttp3.Interceptor
import pinning.PinListProvider

interface OkHttpClientProvider {

    fun get(
        interceptors: List<Interceptor> = emptyList(),
        networkInterceptors: List<Interceptor> = emptyList(),
        pinListProvider: PinListProvider? = null
    ): OkHttpClient
}
