package com.obvator.core.utils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs a block the first time [invoke] is called and ignores later calls, from any thread.
 */
interface RunOnceScope {

    val done: AtomicBoolean

    fun invoke(block: () -> Unit) {
        // If block throws, done stays set and the block never runs again.
        if (done.compareAndSet(false, true)) {
            block()
        }
    }
}
