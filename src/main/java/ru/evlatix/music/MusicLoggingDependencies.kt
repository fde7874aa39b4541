/*
 * Supplies core logging settings: logging always on, with MUSIC as the log prefix.
 */
package ru.evlatix.music

import com.obvator.core.logging.di.CoreLoggingDependencies
import com.obvator.core.logging.domain.LoggerFactory

class MusicLoggingDependencies : CoreLoggingDependencies {

    override val logMode = LoggerFactory.LogMode.LOG_ALWAYS
    override val logPrefix = LoggerFactory.Prefix("MUSIC")
}
