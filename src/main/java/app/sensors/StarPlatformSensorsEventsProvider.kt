/*
 * Turns home-key presses into a hot SharedFlow of Unit events. It listens for system-dialog-close
 * broadcasts whose reason is homekey. The receiver is registered in the constructor and stays
 * registered until close, which cancels the emitting scope and then unregisters it. Each matching
 * broadcast launches a coroutine that emits into the flow, so onReceive itself never suspends.
 */
package app.sensors

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.logging2.LogEntry
import app.logging2.debug
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StarPlatformSensorsEventsProvider(
    private val context: Context,
    coroutineDispatchers: CoroutineDispatchers,
) : AutoCloseable {

    private val logger = LogEntry.LogEntryFactory.create("StarPlatformSensorsEventsProvider")
    private val scope = CoroutineScope(coroutineDispatchers.default + SupervisorJob())
    /**
     * With no replay or buffer, emit waits for current collectors, and an event that arrives while
     * nothing is collecting is dropped.
     */
    private val eventFlow = MutableSharedFlow<Unit>()

    // Emits an event when system dialogs are closed because the home key was pressed
    private val homeKeyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS || intent?.getStringExtra("reason") != "homekey") return
            logger.debug { "homekey pressed." }
            // The emit happens in a launched coroutine on the default dispatcher because a slow
            // collector would otherwise block the broadcast callback.
            scope.launch {
                eventFlow.emit(Unit)
            }
        }
    }

    init {
        logger.debug { "init" }
        // Only broadcasts from senders holding WRITE_SECURE_SETTINGS are delivered, and a null
        // scheduler runs onReceive on the main thread.
        context.registerReceiver(
            /* receiver = */ homeKeyReceiver,
            /* filter = */
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
            /* broadcastPermission = */ Manifest.permission.WRITE_SECURE_SETTINGS,
            /* scheduler = */ null,
        )
    }

    override fun close() {
        logger.debug { "close" }
        scope.cancel()
        context.unregisterReceiver(homeKeyReceiver)
    }

    val homeKeyEvents: SharedFlow<Unit> = eventFlow.asSharedFlow()
}
