package music.messaging

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import messages.MusicMessage

internal class MusicMessagingListenerWrapperImpl(
    private val dispatchers: CoroutineDispatchers,
) : MusicMessagingListenerWrapper() {

    private val listenerRegistry = Logger.get("MusicMessagingListenerWrapperImpl")

    private val lock = Any()

    private var scope: CoroutineScope? = null

    private var started = false

    /**
     * Up to 128 messages are buffered without waiting for a collector; beyond that emit suspends
     * inside the launched coroutine, so callers of emitMessage never block.
     */
    private val messages = MutableSharedFlow<MusicMessage>(
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    fun emitMessage(message: MusicMessage) {
        // The scope is read under the lock so a message is not launched into a scope being
        // replaced or cleared at the same moment.
        synchronized(lock) {
            if (scope != null) {
                // Each message gets its own coroutine, so delivery order across rapid calls is not
                // guaranteed.
                scope?.launch {
                    listenerRegistry.dLTry { "try to emit ${message.javaClass} with id: ${message.id()}" }
                    messages.emit(message)
                }
            } else {
                // Without a scope the wrapper is stopped and the message is dropped.
                listenerRegistry.wLTry { "try to emit message in STOP state" }
            }
        }
    }
}
