/*
 * Supplies an OkHttpClient from outside, as returned by CoreNetworkDependencies.
 */
package com.obvator.core.network.domain

import androidx.annotation.Keep
import okhttp3.OkHttpClient

@Keep
interface HostOkHttpClientProvider {

    fun getOkHttpClient(): OkHttpClient

}
