package app.messaging

import testing.TestSupport
import android.app.Application
import app.di2.MusicMessagingManagerFactory
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import app.messaging3.MessagingFlowSource
import events.MusicMessage
import hosts.MusicMessagingServiceStandIn
import hosts.StandInServices
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MusicMessagingTest {
    private lateinit var app: Application
    private val service = MusicMessagingServiceStandIn()

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
        StandInServices.register(app, MusicMessagingServiceStandIn.PACKAGE, MusicMessagingServiceStandIn.CLASS, service)
    }

    @Test
    fun listenerIsRegisteredWhileCollectedAndEachCodeGivesItsKind() {
        val manager = MusicMessagingManagerFactory.INSTANCE.invoke(messagingScope(app), parametersOf()) as MessagingFlowSource
        // Gives the manager time to act after it is built; the empty list that follows shows that
        // building it without collecting registers nothing.
        Thread.sleep(100)
        assertTrue(service.listeners.isEmpty())

        val received = CopyOnWriteArrayList<MusicMessage>()
        // The collector runs on IO while the test thread reads the list, hence
        // CopyOnWriteArrayList.
        val job = CoroutineScope(Dispatchers.IO).launch { manager.messages.collect { received += it } }
        TestSupport.awaitUntil { service.listeners.isNotEmpty() }

        service.send(MusicMessagingServiceStandIn.REMOTE_DATA, "r1", "data")
        service.send(MusicMessagingServiceStandIn.REMOTE_ERROR, "r2", "failed")
        service.send(MusicMessagingServiceStandIn.LOCAL_DATA, "l1", "data")
        service.send(MusicMessagingServiceStandIn.LOCAL_ERROR, "l2", "failed")
        // The received messages are compared as a set, so the test asserts each kind but not the
        // order of delivery.
        TestSupport.awaitUntil { received.size == 4 }
        assertEquals(
            setOf(
                MusicMessage.RemoteData("r1", "data"),
                MusicMessage.RemoteError("r2", "failed"),
                MusicMessage.LocalData("l1", "data"),
                MusicMessage.LocalError("l2", "failed"),
            ),
            received.toSet(),
        )

        // Cancelling the only collector must make the manager remove its listener from the
        // service.
        job.cancel()
        TestSupport.awaitUntil { service.listeners.isEmpty() }
    }
}
