/*
 * Declares the single dependency a log writer needs, a LogPlatformResolver.
 */
package com.obvator.core.logging.domain

import androidx.annotation.Keep
import app.logging.LogPlatformResolver

@Keep
interface LogWriterDependencies {
    fun getLogPlatformResolver(): LogPlatformResolver

    companion object
}
