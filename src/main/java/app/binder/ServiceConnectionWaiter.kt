/*
 * Reference-counts the users of one ConnectionStateHolder. Each connect increments the count and
 * cancels any pending disconnect; each matching disconnect decrements it, and on reaching zero
 * ScheduleDisconnectTask is launched on Dispatchers.Default. execute brackets its work in connect
 * and disconnect. It tries the cached binder first and falls back to the wrapped connection's
 * execute, which also refreshes that cache.
 */
package app.binder

import android.os.DeadObjectException
import android.os.IInterface
import app.logging2.LogEntry
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shares [connection] between its users: the first one connects it, and [delayMillis] after the
 * last one is done [ScheduleDisconnectTask] disconnects it, unless someone takes it again first.
 */
class ServiceConnectionWaiter<I : IInterface>(
    val connection: ConnectionStateHolder<I>,
    val logger: LogEntry,
    val delayMillis: Long,
) : CachedBinderHelper<I> {
    /**
     * Never drops below zero, because disconnect decrements only a positive count.
     */
    val refCount = AtomicInteger(0)

    @Volatile
    override var isConnected: Boolean = false

    @Volatile
    private var binder: I? = null
    private var disconnectJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override val connectionState: StateFlow<ConnectionState>
        get() = connection.connectionState

    fun setBinder(value: I?) {
        binder = value
    }

    @Synchronized
    override fun connect(): Boolean {
        refCount.incrementAndGet()
        disconnectJob?.cancel()
        disconnectJob = null
        // Only a successful bind sets the flag; a false result is tried again on the next connect.
        if (!isConnected) {
            isConnected = connection.connect()
        }
        return isConnected
    }

    @Synchronized
    override fun disconnect() {
        // Extra disconnects at zero are ignored. The check and the decrement share connect's lock,
        // so no connect can slip in between them. Example: two users connect (count 2), the first
        // disconnect leaves 1, and the second reaches 0 and schedules the task.
        if (refCount.get() > 0 && refCount.decrementAndGet() == 0) {
            disconnectJob = scope.launch { ScheduleDisconnectTask(this@ServiceConnectionWaiter)(this) }
        }
    }

    override fun isAvailable(): Boolean = connection.isAvailable()

    override fun version(): Int = connection.version()

    override suspend fun <R> execute(block: (I) -> R?): R? {
        connect()
        try {
            binder?.let { cached ->
                try {
                    return block(cached)
                } catch (e: DeadObjectException) {
                    setBinder(null)
                }
            }
            return connection.execute { service ->
                setBinder(service)
                block(service)
            }
        } finally {
            // Runs even when block throws, so the count stays balanced with the connect at the
            // top.
            disconnect()
        }
    }

    override fun <R> tryExecute(block: (I) -> R?): R? = connection.tryExecute(block)
}
