package app.logging

import com.obvator.core.logging.domain.LogCategory
import com.obvator.core.logging.domain.LoggerFactory

/**
 * A named logger of the core family. The message lambda runs only when some output takes the
 * level: logcat and the repo in LOG_ALWAYS mode, the log writer when it is enabled for the level.
 */
class LogContext(@JvmField val tag: String, @JvmField val dispatcher: LogDispatcher) {

    inline fun log(
        level: LogLevel,
        category: LogCategory = LogCategory.COMMON,
        throwable: Throwable? = null,
        message: () -> String,
    ) {
        val priority = level.priority
        // Both checks run before the message lambda, so a message no output takes is never built.
        val logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS
        val writeToFile = dispatcher.isWriterEnabled(level)
        if (logAlways || writeToFile) {
            // The lambda runs once; the same cut text goes to every output.
            val text = dispatcher.formatter.format(priority, tag, message())
            if (logAlways) {
                // Only logcat gets the prefixed tag; the repo and the writer get the bare tag.
                dispatcher.toPlatformLog(level, dispatcher.prefixTag(tag), text, throwable)
                dispatcher.logToCategory(category, tag, text)
            }
            if (writeToFile) {
                dispatcher.logWriter.write(tag, text, throwable, level)
            }
        }
    }

    inline fun v(throwable: Throwable? = null, message: () -> String) =
        log(LogLevel.V, LogCategory.COMMON, throwable, message)

    inline fun d(throwable: Throwable? = null, message: () -> String) =
        log(LogLevel.D, LogCategory.COMMON, throwable, message)

    inline fun i(throwable: Throwable? = null, message: () -> String) =
        log(LogLevel.I, LogCategory.COMMON, throwable, message)

    inline fun w(throwable: Throwable? = null, message: () -> String) =
        log(LogLevel.W, LogCategory.COMMON, throwable, message)

    /**
     * Errors are handed to analytics first, whatever the log mode.
     */
    inline fun e(throwable: Throwable? = null, message: () -> String) {
        // Built even when no output takes the level, since analytics always gets it, and there it
        // is not cut.
        val text = message()
        dispatcher.reportError(text, throwable)
        log(LogLevel.E, LogCategory.COMMON, throwable) { text }
    }
}
