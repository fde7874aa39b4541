package app.sensors

// ConfigRepository's names for the logger's calls.
fun app.logging.LogContext.warn(message: () -> String) = w(null, message)
fun app.logging.LogContext.info(message: () -> String) = i(null, message)
fun app.logging.LogContext.error(throwable: Throwable, message: () -> String) = e(throwable, message)
