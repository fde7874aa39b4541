/*
 * Runtime-retained marker annotation carried by CoreLoggingDependencies' optional properties.
 */
package com.obvator.core.di.platform

import androidx.annotation.Keep

@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class OverrideDependency
