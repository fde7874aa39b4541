/*
 * Gets a messaging manager from LocalMessagingManagerFactory in the messaging Koin scope, with
 * LocalMessagingServiceStandIn registered as its service. The test waits until the manager's
 * listener is on the service object, then sends a message and a reply. Each should be recorded in
 * its own list. It then collects messages() on the IO dispatcher. Only after onSubscription fires
 * does the service object send a reply and a message back, so neither is emitted before a
 * collector exists. Both must arrive in order, as ReplyEvent then MessageEvent, within five
 * seconds.
 */
package app.messaging

import testing.TestSupport
import android.app.Application
import app.di2.LocalMessagingManagerFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.messaging2.MessagingApi
import hosts.LocalMessagingServiceStandIn
import hosts.StandInServices
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import messages.LocalMessageEvents
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalMessagingTest {
    private lateinit var app: Application
    private val service = LocalMessagingServiceStandIn()

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        StandInServices.register(app, LocalMessagingServiceStandIn.PACKAGE, LocalMessagingServiceStandIn.CLASS, service)
    }

    @Test
    fun sendsMessagesAndRepliesAndExposesWhatTheServiceSends() = runBlocking {
        val manager = LocalMessagingManagerFactory.INSTANCE.invoke(messagingScope(app), parametersOf()) as MessagingApi
        TestSupport.awaitUntil { service.listeners.isNotEmpty() }

        manager.sendMessage("req-1", "{\"command\":\"play\"}")
        manager.sendReply("req-2", "{\"action_id\":\"musicGetState\"}")
        // Messages and replies land in separate lists, each keeping its id and JSON text.
        assertEquals(listOf(LocalMessagingServiceStandIn.Sent("req-1", "{\"command\":\"play\"}")), service.messages)
        assertEquals(listOf(LocalMessagingServiceStandIn.Sent("req-2", "{\"action_id\":\"musicGetState\"}")), service.replies)

        val subscribed = CompletableDeferred<Unit>()
        val received = async(Dispatchers.IO) {
            // take(2) ends the collection after the two events, letting the deferred complete.
            manager.messages().onSubscription { subscribed.complete(Unit) }.take(2).toList()
        }
        subscribed.await()
        service.sendReplyToApp("req-2", "{\"command\":\"MUSIC_GET_PLAYLIST\"}")
        service.sendMessageToApp("push-1", "{\"command\":\"next\"}")

        assertEquals(
            listOf(
                LocalMessageEvents.ReplyEvent("req-2", "{\"command\":\"MUSIC_GET_PLAYLIST\"}"),
                LocalMessageEvents.MessageEvent("push-1", "{\"command\":\"next\"}"),
            ),
            withTimeout(5000) { received.await() },
        )
    }
}
