/*
 * Obtains a MessagingClient from BinderServiceFactory in the messaging scope, with
 * MessagingServiceStandIn registered as its service, and waits until the client's listener is
 * there. One server action is sent, and its record on the service object is checked field by field
 * against the id the client returned. The service object then sends a message and an error for
 * that id, plus a navigation command. The listener turns each into one string, and the list is
 * checked right away, in that order. Finally sendText with the id shows up in the service's
 * cancelled list.
 */
package app.messaging

import testing.TestSupport
import android.app.Application
import app.di2.BinderServiceFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import hosts.MessagingServiceStandIn
import hosts.StandInServices
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evlatix.services.messaging.model.MessageName

@RunWith(RobolectricTestRunner::class)
class MessagingClientImplTest {
    private lateinit var app: Application
    private val service = MessagingServiceStandIn()

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        StandInServices.register(app, MessagingServiceStandIn.PACKAGE, MessagingServiceStandIn.CLASS, service)
    }

    @Test
    fun sendsServerActionAndHandsListenerMessagesErrorsAndNavigation() {
        val client = BinderServiceFactory.INSTANCE.invoke(messagingScope(app), parametersOf()) as MessagingClient
        TestSupport.awaitUntil { service.listeners.isNotEmpty() }
        val heard = mutableListOf<String>()
        // Each callback is turned into one string, so the order of calls can be compared as a
        // list.
        client.setListener(object : MessagingClient.ResponseCallback {
            override fun onResponse(messageId: MessageId, payload: Payload) { heard += "message ${messageId.value} ${payload.data}" }
            override fun onError(messageId: MessageId, iOException: IOException) { heard += "error ${messageId.value} ${iOException.message}" }
            override fun onComplete() { heard += "navigation" }
        })

        val id = client.sendMessage(ServiceAction.SERVER_ACTION, Payload("{\"a\":1}"), ServiceScope.UNSUPPORTED, ForegroundState.FOREGROUND)

        val sent = service.sent.single()
        // The id the client returns is the one the service received.
        assertEquals(sent.id, id.value)
        // Scope and foreground state reach the service as their enum names.
        assertEquals(MessagingServiceStandIn.Sent(MessageName.SERVER_ACTION, "{\"a\":1}", "UNSUPPORTED", "FOREGROUND", id.value), sent)
        service.sendMessage(id.value, "{\"command\":\"player\"}")
        service.sendError(id.value, "timeout")
        service.sendNavigationCommand("{\"command\":\"back\"}")
        assertEquals(listOf("message ${id.value} {\"command\":\"player\"}", "error ${id.value} timeout", "navigation"), heard)

        client.sendText(id.value)
        assertEquals(listOf(id.value), service.cancelled)
    }
}
