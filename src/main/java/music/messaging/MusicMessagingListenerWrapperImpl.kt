package music.messaging

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import app.logging2.LogEntry
import app.logging2.d
import app.logging2.w
import app.messaging3.MusicMessagingListenerStub
import events.MusicMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MusicMessagingListenerWrapperImpl(
    private val dispatchers: CoroutineDispatchers,
) : MusicMessagingListenerStub() {

    private val logger = LogEntry.LogEntryFactory.create("MusicMessagingListenerWrapperImpl")

    private val lock = Any()

    private var scope: CoroutineScope? = null

    private var started = false

    /**
     * Up to 128 messages are buffered without waiting for a collector; beyond that emit suspends
     * inside the launched coroutine, so callers of emitMessage never block.
     */
    val messages = MutableSharedFlow<MusicMessage>(
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /** Messages are emitted from here on, each in a coroutine of a fresh scope. */
    fun start() {
        synchronized(lock) {
            if (!started) {
                scope = CoroutineScope(dispatchers.io + SupervisorJob())
                started = true
            }
        }
    }

    /** Cancels the scope: messages arriving from now on until the next start are dropped. */
    fun stop() {
        synchronized(lock) {
            scope?.cancel()
            scope = null
            started = false
        }
    }

    fun emitMessage(message: MusicMessage) {
        // The scope is read under the lock so a message is not launched into a scope being
        // replaced or cleared at the same moment.
        synchronized(lock) {
            if (scope != null) {
                // Each message gets its own coroutine, so delivery order across rapid calls is not
                // guaranteed.
                scope?.launch {
                    logger.d { "try to emit ${message.javaClass} with id: ${message.id()}" }
                    messages.emit(message)
                }
            } else {
                // Without a scope the wrapper is stopped and the message is dropped.
                logger.w { "try to emit message in STOP state" }
            }
        }
    }
}
