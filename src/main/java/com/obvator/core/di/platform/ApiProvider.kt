/*
 * Supplies an Api instance when ApiResolver resolves its class.
 */
package com.obvator.core.di.platform

import androidx.annotation.Keep

@Keep
interface ApiProvider {

    fun get(): Api
}
