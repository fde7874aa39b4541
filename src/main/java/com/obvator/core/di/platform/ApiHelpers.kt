package com.obvator.core.di.platform

import androidx.annotation.Keep

/**
 * Static entry point to the process-wide [ApiRegistry], so Java callers reach it as
 * `ApiHelpers.getApi(X.class)`.
 */
@Keep
object ApiHelpers {

    /**
     * Returns the cached API, building it through the installed resolver on first use; fails when
     * no provider is installed for [clazz].
     */
    @JvmStatic
    fun <T : Api> getApi(clazz: Class<T>): T = ApiRegistry.getApi(clazz)
}
