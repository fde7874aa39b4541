/*
 * Checks that JsMessagingRepository pairs an answer with its request even when the underlying
 * MessagingRepository emits the answer before send has returned the answer's id. EagerService
 * stages that race: inside send it emits data for id m1, then returns m1.
 */
package app.messaging4

import app.bridge.JsMessage
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.notification.TestKoin
import app.result.MessageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

class JsMessagingRepositoryTest {

    /** A service that answers before its send returns the answer's id. */
    private class EagerService : MessagingRepository {
        /**
         * With no replay and no buffer, emit drops the value when nothing collects and otherwise
         * waits for every collector, so the repository must already be subscribed when send runs.
         */
        override val messages = MutableSharedFlow<MessageResult>()

        override suspend fun send(payload: String, requestId: String, type: String): String {
            messages.emit(MessageResult.Data("m1", """{"done":true}"""))
            return "m1"
        }

        override fun sendText(text: String) {}
    }

    @Test
    fun anAnswerThatComesBeforeSendReturnsStillCarriesItsRequest() = runBlocking {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        val repository = JsMessagingRepository(EagerService(), TestKoin.dispatchers)
        val received = CopyOnWriteArrayList<JsMessage>()
        // An Unconfined launch starts collecting at once on this thread, so the collector is
        // subscribed before send is called.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { repository.messages.collect { received += it } }

        repository.send(JsMessage("serverAction", JsMessage.JsMessageOptions("r1", 0), """{"a":1}"""))
        // Polls every 10 ms and fails after 5 s if the answer never arrives.
        withTimeout(5000) { while (received.isEmpty()) delay(10) }

        assertEquals("serverAction", received.single().type)
        assertEquals("r1", received.single().meta.requestId)
        collector.cancel()
    }
}
