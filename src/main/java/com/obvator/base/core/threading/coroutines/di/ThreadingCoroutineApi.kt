/*
 * Exposes, as an Api, a global coroutine scope and the dispatcher set to consumers of coroutine
 * threading.
 */
package com.obvator.base.core.threading.coroutines.di

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.di.platform.Api
import kotlinx.coroutines.CoroutineScope

interface ThreadingCoroutineApi : Api {

    val globalCoroutineScope: CoroutineScope

    val coroutineDispatchers: CoroutineDispatchers
}
