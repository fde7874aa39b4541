/*
 * Generic factory that builds a T from one parameter P.
 */
package com.obvator.core.di.platform

import androidx.annotation.Keep

@Keep
interface Factory1<P, T> {
    fun create(params: P): T
}
