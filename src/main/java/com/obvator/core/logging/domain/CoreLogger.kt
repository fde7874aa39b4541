/*
 * Declares a logging contract with five severity methods, each taking a tag, a message and an
 * optional throwable.
 */
package com.obvator.core.logging.domain

import androidx.annotation.Keep

@Keep
interface CoreLogger {

    fun v(tag: String, message: String, throwable: Throwable?)

    fun d(tag: String, message: String, throwable: Throwable?)

    fun i(tag: String, message: String, throwable: Throwable?)

    fun w(tag: String, message: String, throwable: Throwable?)

    fun e(tag: String, message: String, throwable: Throwable?)
}
