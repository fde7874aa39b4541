package app.logging

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logwriter.aidl.ILog

/**
 * Abstracts service binding logic and returns writer via channel.
 * Emits null if binding fails or is lost.
 */
class ServiceBindingFlow(
    private val writer: LogWriterImpl
) {
    /**
     * Suspends until the channel is closed, so the service stays bound exactly as long as a
     * collector is active.
     */
    suspend fun bind(channel: ProducerScope<ILog?>) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder?) {
                writer.logger.d { "onServiceConnected" }
                // trySend never suspends, which matters because this callback runs on the main
                // thread.
                channel.trySend(ILog.Stub.asInterface(service))
            }

            override fun onServiceDisconnected(className: ComponentName) {
                writer.logger.d { "onServiceDisconnected" }
                // A null tells collectors the writer is gone and must not be called until a new
                // one arrives.
                channel.trySend(null)
            }

            override fun onBindingDied(className: ComponentName) {
                writer.logger.d { "onBindingDied" }
                channel.trySend(null)
            }

            override fun onNullBinding(className: ComponentName) {
                writer.logger.d { "onNullBinding" }
                channel.trySend(null)
            }
        }
        // BIND_AUTO_CREATE starts the service if needed, so connection callbacks can follow later.
        // A refused binding gets no callback, so it is reported as no writer at once.
        if (!writer.context.bindService(LogWriterImpl.serviceIntent.value, connection, Context.BIND_AUTO_CREATE)) {
            channel.trySend(null)
        }

        channel.awaitClose {
            writer.logger.d { "closing" }
            // Unbinding here ties the connection's lifetime to the channel's, so cancelling the
            // collector releases the service.
            writer.context.unbindService(connection)
        }
    }
}
