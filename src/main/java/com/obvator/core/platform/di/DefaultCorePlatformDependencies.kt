/*
 * Fulfils CorePlatformDependencies by returning the Context passed to its constructor on every
 * call.
 */
package com.obvator.core.platform.di

import android.content.Context
import androidx.annotation.Keep

@Keep
class DefaultCorePlatformDependencies(
    private val context: Context
) : CorePlatformDependencies {

    override fun getContext(): Context = context

}
