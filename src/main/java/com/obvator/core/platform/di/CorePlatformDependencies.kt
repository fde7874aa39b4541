/*
 * Declares the single input the platform module needs: an AppContext-qualified Context.
 */
package com.obvator.core.platform.di

import android.content.Context
import androidx.annotation.Keep
import com.obvator.core.di.platform.AppContext

@Keep
interface CorePlatformDependencies {

    @AppContext
    fun getContext(): Context

}
