/*
 * Declares a factory that returns a LogContext for a tag, either directly or lazily. It also
 * groups the configuration types used around logging: a prefix wrapper, a writer mode and several
 * mode enums.
 */
package com.obvator.core.logging.domain

import android.util.Log
import androidx.annotation.Keep
import app.logging.LogContext

@Keep
interface LoggerFactory {

    fun get(tag: String): LogContext

    fun lazy(tag: String): Lazy<LogContext>

    data class Prefix(val value: String)

    @Keep
    sealed class LogWriterMode {
        // Defaults give two-megabyte files, at most three of them, writing from Log.VERBOSE
        // upward.
        data class Enabled(
            val fileSizeMb: Int = 2,
            val fileMaxCount: Int = 3,
            val minLogLevelToWrite: Int = Log.VERBOSE,
        ) : LogWriterMode()

        object Disabled : LogWriterMode()
    }

    @Keep
    enum class LogNonfatalsInDebigMode {
        ENABLED, DISABLED
    }

    @Keep
    enum class SensitiveLogMode {
        DependsOnBuildType, ForceLogging
    }

    @Keep
    enum class LogRepoMode {
        ENABLED, DISABLED
    }

    @Keep
    enum class LogMode {
        LOG_ALWAYS, LOG_DEBUG_ONLY, LOG_NEVER
    }

    companion object
}
