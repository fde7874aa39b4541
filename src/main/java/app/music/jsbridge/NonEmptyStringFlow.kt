/*
 * Wraps a string flow so that empty strings are dropped and all other values pass downstream
 * unchanged and in order.
 */
package app.music.jsbridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyStringFlow(private val upstream: Flow<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NonEmptyStringCollector(collector))
    }

    class NonEmptyStringCollector(private val downstream: FlowCollector<String>) :
        FlowCollector<String> {
        override suspend fun emit(value: String) {
            // A whitespace-only string is not empty, so it still passes.
            if (value.isNotEmpty()) {
                downstream.emit(value)
            }
        }
    }
}
