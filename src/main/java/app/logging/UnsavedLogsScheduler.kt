package app.logging

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.withLock

/**
 * Schedules writing of unsaved logs and logs from previous crash.
 */
class UnsavedLogsScheduler(
    private val writer: LogWriterImpl
) {
    /**
     * The mutex is held while backlog entries are queued, so fresh entries cannot be written
     * before them.
     */
    suspend fun schedule(scope: CoroutineScope) {
        // Read unsaved logs.
        writer.mutex.lock()
        try {
            try {
                val (list, pending) = writer.crashLogStore.popUnwritten()
                writer.pendingBytes = pending
                for (entry in list) {
                    writer.channel.trySend(entry)
                }
            } catch (e: IOException) {
                writer.logger.d { "error reading saved logs $e" }
                // continue to read logs from previous crash
            }

            // Read logs from previous crash.
            try {
                for ((time, report) in writer.crashLogStore.readSavedLogs()) {
                    val entry =
                        LogRecord(time, "FATAL EXCEPTION", writer.prefix, report, null, LogLevel.E)
                    writer.channel.trySend(entry)
                }
            } catch (e: IOException) {
                writer.logger.d { "error reading postmortem logs $e" }
                // continue
            }
            // Set even when both reads failed, so writing is never blocked by an unreadable
            // backlog.
            writer.ready = true
        } finally {
            writer.mutex.unlock(null)
        }

        // Start collecting fresh logs from the channel after unsaved logs are written.
        writer.channel.receiveAsFlow().onEach { entry ->
            writer.mutex.withLock {
                writer.writeEntry(entry)
            }
        }.launchIn(scope)
    }
}
