/*
 * Declares the two dependencies supplied to a log writer factory: a LogWriterModeProvider and a
 * CrashLogStore.
 */
package com.obvator.core.logging.domain

import androidx.annotation.Keep
import app.logging.CrashLogStore
import app.logging.LogWriterModeProvider

@Keep
interface LogWriterFactoryDependencies {
    fun getLogWriterOptionsResolver(): LogWriterModeProvider
    fun getOnFatalErrorPersistManager(): CrashLogStore

    companion object
}
