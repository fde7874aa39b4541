/*
 * Keeps the shade service bound only while someone listens: the first addListener binds and
 * launches a coroutine that runs a ShadeConnectionCollector over the connection, and removing the
 * last callback cancels that coroutine and unbinds. Both methods are synchronized, so job and the
 * binding change together and concurrent first and last callers cannot start or stop twice. The
 * ShadeStateListener is given the observer itself, so it can reach the public callbacks list.
 */
package appstate

import android.content.Context
import app.binder.ConnectionStateHolder
import app.binder.ServiceBinding
import app.logging2.LogEntry
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.evlatix.services.shade.ShadeService
import shade.ShadeConnectionCollector
import shade.ShadeIntents
import shade.ShadeStateListener

/**
 * Tells its listeners the state of the TV's notification shade. While it has listeners it stays
 * bound to the shade service and registers its [ShadeStateListener] each time the service connects.
 */
class ShadeStateObserver @JvmOverloads constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val connection: ConnectionStateHolder<ShadeService> =
        ServiceBinding(context, ShadeIntents.intent, LogEntry.create("AppStateObserver")) {
            /**
             * Each bound object is wrapped in the shade service proxy, so the calls made through
             * execute go through the service's interface.
             */
            ShadeService.ShadeServiceStub.ShadeServiceProxy(it)
        },
) {
    enum class ShadeStateValue { HIDDEN, COLLAPSED, EXPANDED, UNKNOWN }

    // A fun interface, so Kotlin and Java lambdas can be passed as callbacks.
    fun interface ShadeStateCallback {
        fun onShadeStateChanged(state: ShadeStateValue)
    }

    // Copy-on-write, so callbacks can be read while others are added or removed without holding
    // the observer's lock.
    @JvmField
    val callbacks = CopyOnWriteArrayList<ShadeStateCallback>()

    // One listener for the observer's life, so the same object is registered on every connect.
    private val listener = ShadeStateListener(this)
    // Non-null while the service is bound; set and cleared only under the lock.
    private var job: Job? = null

    @Synchronized
    fun addListener(callback: ShadeStateCallback) {
        // Adding a callback twice stores it twice, and one removal takes out one copy.
        callbacks += callback
        if (job == null) {
            // Binding starts synchronously, under the lock, before the coroutine is launched.
            connection.connect()
            job = scope.launch {
                ShadeConnectionCollector(connection) {
                    // Registers with the app's package name.
                    connection.execute { it.registerListener(listener, context.packageName) }
                }.connect()
            }
        }
    }

    @Synchronized
    fun removeListener(callback: ShadeStateCallback) {
        callbacks -= callback
        // Only the last removal unbinds; clearing job lets the next addListener bind again.
        if (callbacks.isEmpty()) {
            job?.cancel()
            job = null
            connection.disconnect()
        }
    }
}
