/*
 * Marker interface whose direct subinterfaces become ApiRegistry's cache keys.
 */
package com.obvator.core.di.platform

import androidx.annotation.Keep

@Keep
interface Api
