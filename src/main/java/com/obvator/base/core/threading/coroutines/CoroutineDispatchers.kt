/*
 * Declares a dispatcher set: io, default and ui default to Dispatchers.IO, Default and Main, while
 * implementers must supply main, unconfined and the named single-thread factory.
 */
package com.obvator.base.core.threading.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher

interface CoroutineDispatchers {

    val io: CoroutineDispatcher get() = Dispatchers.IO

    val default: CoroutineDispatcher get() = Dispatchers.Default

    val main: CoroutineDispatcher

    val ui: CoroutineDispatcher get() = Dispatchers.Main

    val unconfined: CoroutineDispatcher

    fun createSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher
}
