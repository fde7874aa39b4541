/*
 * Declares the network objects a dependency graph exposes: SSL settings and their factory,
 * certificate pinning with a hostname verifier, a WebView certificate provider, and OkHttp
 * clients.
 */
package com.obvator.core.network.di

import okhttp3.OkHttpClient
import com.obvator.core.di.platform.Api
import com.obvator.core.network.domain.OkHttpClientProvider
import com.obvator.core.network.domain.SslProviderFactory
import app.ssl.CertificateProvider
import app.ssl.SslSettings
import pinning.PinListProvider
import pinning.PinnedHostnameVerifier

interface CoreNetworkApi : Api {

    val sslProviderFactory: SslProviderFactory

    val pinningHostnameVerifier: PinnedHostnameVerifier

    val pinEntryProvider: PinListProvider

    val sslProvider: SslSettings

    val webViewCertificateVerifier: CertificateProvider

    val secureHttpClient: OkHttpClient

    /**
     * Unlike the ready-made client above, this builds clients with caller-chosen interceptors or
     * pins.
     */
    val secureHttpProvider: OkHttpClientProvider

}
