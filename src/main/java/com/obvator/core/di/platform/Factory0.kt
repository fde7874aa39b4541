/*
 * Generic factory that produces a T with no arguments.
 */
package com.obvator.core.di.platform

import androidx.annotation.Keep

@Keep
interface Factory0<T> {
    fun create(): T
}
