package app.notification

import app.logging.LogContext
import app.logging2.LogEntry
import app.logging2.debug

// The logging names this package's notification code uses.

/** Logs [message] at debug level. */
internal fun LogEntry.debug(message: String) = debug { message }

/** [LogContext.d]: logs the message at debug level. */
internal inline fun LogContext.withDebugLevel(message: () -> String) = d(message = message)
