package app.binder

import android.os.IInterface
import android.util.Log
import app.logging2.LoggerConfig
import app.logging2.NullLogItem
import app.logging2.Timestamps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ScheduleDisconnectTask<I : IInterface>(
    private val binderHelper: ServiceConnectionWaiter<I>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(binderHelper.delayMillis)
        // A cancelled scope during the delay skips the whole teardown.
        if (scope.isActive) {
            // Locking on the helper makes the null-binder, refCount check and disconnect one step,
            // so a caller that takes a reference under the same lock cannot slip in between the
            // check and the disconnect.
            synchronized(binderHelper) {
                binderHelper.setBinder(null)
                // The cached binder is always cleared, but the connection is only closed when no
                // references remain.
                if (binderHelper.refCount.get() == 0) {
                    logDebug { "binderDisconnect()" }
                    binderHelper.connection.disconnect()
                    binderHelper.isConnected = false
                    logDebug { "binder.isConnected == ${binderHelper.isConnected}" }
                }
            }
        }
    }

    // Sends a debug message to every sink of the helper's logger.
    private inline fun logDebug(message: () -> String) {
        val logger = binderHelper.logger
        for (sink in logger.outputs) {
            // A NullLogItem throws a NullPointerException instead of logging, so a logger
            // holding one fails here.
            when (sink) {
                is LoggerConfig -> {
                    // Non-forced sinks skip the message when their configured priority is above 2.
                    if (!sink.forceLog && sink.minLevel.invoke().priority > 2) continue
                    Log.d(sink.tagPrefix + logger.tag, message())
                }
                is Timestamps -> println("${Timestamps.now()} ${logger.tag} ${message()}")
                is NullLogItem -> throw NullPointerException()
            }
        }
    }
}
