/*
 * Declares the network module's outside inputs, just an optional host OkHttp client provider;
 * defaultConfig returns an implementation that supplies none.
 */
package com.obvator.core.network.di

import androidx.annotation.Keep
import com.obvator.core.network.domain.HostOkHttpClientProvider

@Keep
interface CoreNetworkDependencies {

    fun getHostOkHttpClientProvider(): HostOkHttpClientProvider?

    companion object {
        // @Keep stops code shrinking from removing this entry point.
        @Keep
        fun defaultConfig(): CoreNetworkDependencies = EmptyCoreNetworkDependencies()

        private class EmptyCoreNetworkDependencies : CoreNetworkDependencies {
            override fun getHostOkHttpClientProvider(): HostOkHttpClientProvider? = null
        }
    }

}
