/*
 * Queues dispatched tasks in a lazily created deque and runs one per processNextEvent call. A
 * packed use count holds unconfined users in its high 32 bits and other users in its low bits.
 * Shutdown runs when the count falls to zero or below, but only after a non-unconfined increment
 * has happened.
 */
package coroutine.runtime

import kotlin.collections.ArrayDeque
import kotlinx.coroutines.CoroutineDispatcher

internal abstract class EventLoop : CoroutineDispatcher() {
    /**
     * Use count: each unconfined user adds 1 shl 32, every other user adds 1.
     */
    private var useCount = 0L

    private var shutdownRequested = false
    private var unconfinedQueue: ArrayDeque<DispatchedTask<*>>? = null

    /**
     * Zero means a queued task is ready now; Long.MAX_VALUE means the queue is missing or empty.
     */
    open val nextEventTime: Long
        get() = if (unconfinedQueue?.isEmpty() == false) {
            0L
        } else {
            Long.MAX_VALUE
        }

    fun processNextEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    fun incrementUseCount(unconfined: Boolean = false) {
        // 4294967296 is 1 shl 32, so one unconfined user and two other users give 4294967298.
        useCount += if (unconfined) 4294967296L else 1L

        if (!unconfined) {
            shutdownRequested = true
        }
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= if (unconfined) 4294967296L else 1L

        if ((useCount > 0)) {
            return
        }

        if (shutdownRequested) {
            shutdown()
        }
    }

    open fun shutdown() {}

    val isUnconfined: Boolean
        get() = (useCount >= 4294967296L)

    fun enqueue(task: DispatchedTask<*>) {
        val queue = unconfinedQueue ?: ArrayDeque<DispatchedTask<*>>().also {
            unconfinedQueue = it
        }

        queue.addLast(task)
    }

    companion object {
        const val BASE_COUNT = 0
    }
}
