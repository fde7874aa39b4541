/*
 * Declares the optional logging settings and logger a setup can supply, each as a nullable
 * property whose default getter returns null and which carries OverrideDependency. Implementers
 * override only the values they want to provide.
 */
package com.obvator.core.logging.di

import androidx.annotation.Keep
import com.obvator.core.di.platform.OverrideDependency
import com.obvator.core.logging.domain.CoreLogger
import com.obvator.core.logging.domain.LoggerFactory

@Keep
interface CoreLoggingDependencies {

    @OverrideDependency
    val logMode: LoggerFactory.LogMode?
        get() = null

    @OverrideDependency
    val logWriterMode: LoggerFactory.LogWriterMode?
        get() = null

    @OverrideDependency
    val nonfatalsInDebugBuild: LoggerFactory.LogNonfatalsInDebigMode?
        get() = null

    @OverrideDependency
    val logPrefix: LoggerFactory.Prefix?
        get() = null

    @OverrideDependency
    val logRepoMode: LoggerFactory.LogRepoMode?
        get() = null

    @OverrideDependency
    val sensitiveLogMode: LoggerFactory.SensitiveLogMode?
        get() = null

    @OverrideDependency
    val coreLogger: CoreLogger?
        get() = null

    companion object {

        @Keep
        fun empty(): CoreLoggingDependencies { return object : CoreLoggingDependencies {} }
    }
}
