package app.appstate

import app.logging2.LogEntry
import app.logging2.LogOutput
import app.logging2.LoggerConfig
import l7.Verbosity

// The names this package's Kotlin loggers use for the logging2 fields.

/** [LogEntry.outputs]. */
internal val LogEntry.items: List<LogOutput> get() = outputs

/** [LoggerConfig.forceLog]: the config logs whatever the level. */
internal val LoggerConfig.sendLocal: Boolean get() = forceLog

/** [LoggerConfig.tagPrefix]. */
internal val LoggerConfig.tag: String get() = tagPrefix

/** [LoggerConfig.minLevel]. */
internal val LoggerConfig.level: () -> Verbosity get() = minLevel

/** The level the config's [level] gives now. */
internal fun (() -> Verbosity).current(): Verbosity = invoke()
