package com.obvator.core.network.domain

import app.ssl.DefaultSslSettings

/**
 * Builds SSL settings from PEM certificate strings.
 */
interface SslProviderFactory {

    /**
     * When includeDefaultTrustStore is false, only the given certificates are passed as trust
     * input.
     */
    fun get(
        certificatePems: List<String>,
        includeDefaultTrustStore: Boolean = true
    ): DefaultSslSettings
}
