/*
 * Hands the log writer the platform resolver it was constructed with.
 */
package com.obvator.core.logging.domain

import app.logging.LogPlatformResolver

class LogWriterDependenciesImpl(private val platformResolver: LogPlatformResolver) : LogWriterDependencies {
    override fun getLogPlatformResolver(): LogPlatformResolver = platformResolver
}
