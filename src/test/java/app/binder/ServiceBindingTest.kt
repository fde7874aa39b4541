/*
 * Checks BinderHelper's bindings against a service that Robolectric resolves for the same
 * component as the bind intent. The cached binding stays bound through a disconnect and reconnect
 * inside its delay, and it unbinds only once the delay passes with no user. A plain binding binds
 * again after onBindingDied. A service that is not installed is never bound. idle() runs the main
 * looper, where the bind callbacks are delivered.
 */
package app.binder

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import app.logging2.LogEntry
import app.logging2.LoggerConfig
import hosts.StandInServices
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceBindingTest {
    private lateinit var app: Application
    private val intent = ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.Test")

    private class Service(val binder: IBinder) : IInterface {
        override fun asBinder() = binder
    }

    @Before
    fun setUp() {
        LogEntry.defaultOutputs = listOf(LoggerConfig(null))
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Registers a plain Binder for the component named by the bind intent and returns that
     * ComponentName, which the death test passes to onBindingDied.
     */
    private fun install() = StandInServices.register(app, "ru.evlatix.services", "ru.evlatix.services.Test", Binder())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun waiterDisconnectsOnlyAfterTheDelayWithNoUser() {
        install()
        val waiter = BinderHelper().createCached(app, intent, delayMillis = 100) { Service(it) }

        // connect reports whether binding started; the connection completes only once the looper
        // runs.
        assertTrue(waiter.connect())
        idle()
        // The last bound connection is kept so the test can later check whether this exact
        // connection was unbound.
        val connection = shadowOf(app).boundServiceConnections.last()
        assertEquals(ConnectionState.CONNECTED, waiter.connectionState.value)
        assertEquals("ok", runBlocking { waiter.execute { "ok" } })

        // released and taken again within the delay: stays bound
        waiter.disconnect()
        waiter.connect()
        // 300 ms is three times the 100 ms delay, so an unbind scheduled by the first disconnect
        // would have run by now unless the reconnect held the binding.
        Thread.sleep(300)
        assertTrue(waiter.isConnected)
        assertFalse(shadowOf(app).unboundServiceConnections.contains(connection))

        waiter.disconnect()
        // Right after the last disconnect the binding is still held; it is released only once the
        // 100 ms delay has passed.
        assertTrue(waiter.isConnected)
        Thread.sleep(300)
        assertFalse(waiter.isConnected)
        assertTrue(shadowOf(app).unboundServiceConnections.contains(connection))
        assertEquals(ConnectionState.DISCONNECTED, waiter.connectionState.value)
    }

    @Test
    fun bindingThatDiesIsBoundAgain() {
        val component: ComponentName = install()
        var connections = 0
        val binding = BinderHelper().create(app, intent) { connections++; Service(it) }
        binding.connect()
        idle()
        val connection = shadowOf(app).boundServiceConnections.single()

        // The death callback marks the binding DISCONNECTED at once, and the rebind completes when
        // the looper runs, which calls the factory lambda a second time.
        connection.onBindingDied(component)
        assertEquals(ConnectionState.DISCONNECTED, binding.connectionState.value)
        idle()
        assertEquals(2, connections)
        assertEquals(ConnectionState.CONNECTED, binding.connectionState.value)
        // tryExecute runs the block and returns its result while the binding is connected.
        assertEquals(1, binding.tryExecute { 1 })
    }

    @Test
    fun serviceThatIsNotInstalledIsNotBound() {
        val binding = BinderHelper().create(app, intent) { Service(it) }

        // With no matching service, connect returns false, nothing is bound and tryExecute yields
        // null without running the block.
        assertFalse(binding.connect())
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        assertEquals(null, binding.tryExecute { 1 })
    }
}
