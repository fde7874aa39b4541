package com.obvator.core.logging.domain

import app.logging.CrashLogStore
import app.logging.FixedLogWriterModeProvider
import app.logging.NoOpCrashLogStore
import app.logging.LogWriterModeProvider

/**
 * Writer dependencies off the TV platform: writing disabled, crashes not stored.
 */
class DefaultLogWriterFactoryDependencies : LogWriterFactoryDependencies {
    /**
     * The mode is fixed at Disabled and cannot change at runtime.
     */
    override fun getLogWriterOptionsResolver(): LogWriterModeProvider =
        FixedLogWriterModeProvider(LoggerFactory.LogWriterMode.Disabled)

    /**
     * Fatal errors are dropped, not persisted.
     */
    override fun getOnFatalErrorPersistManager(): CrashLogStore = NoOpCrashLogStore()
}
