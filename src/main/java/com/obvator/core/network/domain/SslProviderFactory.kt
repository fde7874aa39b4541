package com.obvator.core.network.domain

import app.ssl.DefaultSslSettings

/**
 * Builds SSL settings from PEM certificates stored as raw resources, given by resource id.
 */
interface SslProviderFactory {

    /**
     * When includeDefaultTrustStore is false, only the given certificates are passed as trust
     * input.
     */
    fun get(
        certificateResIds: List<Int>,
        includeDefaultTrustStore: Boolean = true
    ): DefaultSslSettings
}
