package app.logging2

import l7.Verbosity

/*
 * Kotlin call forms of the common logger: each hands its level, optional throwable and message
 * lambda to LogEntry.log, which runs the lambda only for an output that takes the level.
 */

fun LogEntry.v(throwable: Throwable? = null, message: () -> String) = log(Verbosity.VERBOSE, throwable, message)

fun LogEntry.d(throwable: Throwable? = null, message: () -> String) = log(Verbosity.DEBUG, throwable, message)

fun LogEntry.i(throwable: Throwable? = null, message: () -> String) = log(Verbosity.INFO, throwable, message)

fun LogEntry.w(throwable: Throwable? = null, message: () -> String) = log(Verbosity.WARN, throwable, message)

fun LogEntry.e(throwable: Throwable? = null, message: () -> String) = log(Verbosity.ERROR, throwable, message)

/**
 * Same level as d, but without a throwable; error below matches e exactly.
 */
fun LogEntry.debug(message: () -> String) = log(Verbosity.DEBUG, null, message)

fun LogEntry.error(throwable: Throwable? = null, message: () -> String) = log(Verbosity.ERROR, throwable, message)
