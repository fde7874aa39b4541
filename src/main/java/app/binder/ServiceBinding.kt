/*
 * Binds one explicit Android service and publishes its state through a StateFlow that the
 * ServiceConnection callbacks drive. connect and disconnect are synchronized and remember whether
 * bindService succeeded, so unbindService runs only after a successful bind. The converted service
 * object lives in a volatile field. execute suspends until the state turns CONNECTED and retries
 * when the remote process dies mid-call, while tryExecute uses only the current object.
 */
package app.binder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.DeadObjectException
import android.os.IBinder
import android.os.RemoteException
import app.logging2.LogEntry
import app.logging2.debug
import app.logging2.e
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/** Binds [serviceIntent] (an explicit component) and turns the binder into [T] with [serviceProvider]. */
class ServiceBinding<T>(
    context: Context,
    private val serviceIntent: Intent,
    private val logger: LogEntry,
    private val serviceProvider: (IBinder) -> T,
) : ConnectionStateHolder<T> {
    /**
     * Prefers the application context and falls back to the given one when it is null, so the
     * binding does not keep a shorter-lived component alive.
     */
    private val context: Context = context.applicationContext ?: context
    private val state = MutableStateFlow(ConnectionState.DISCONNECTED)
    override val connectionState: StateFlow<ConnectionState> = state.asStateFlow()

    /**
     * Volatile because the connection callbacks write it while execute and tryExecute may read it
     * on other threads.
     */
    @Volatile
    private var service: T? = null
    /**
     * True only after bindService returned true; it is read and written only inside the
     * synchronized connect and disconnect.
     */
    private var bound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            logger.debug { "onServiceConnected: $name" }
            service = serviceProvider(binder)
            state.value = ConnectionState.CONNECTED
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logger.debug { "onServiceDisconnected: $name" }
            service = null
            state.value = ConnectionState.DISCONNECTED
        }

        override fun onBindingDied(name: ComponentName?) {
            logger.debug { "onBindingDied: $name" }
            service = null
            // Collectors can see BINDING_DIED only briefly: the disconnect below overwrites it
            // with DISCONNECTED before the rebind starts.
            state.value = ConnectionState.BINDING_DIED
            // a binding that died stays dead: bind again
            disconnect()
            connect()
        }

        override fun onNullBinding(name: ComponentName?) {
            // The service field is left as it is and bound stays true, so a later connect returns
            // true without binding again.
            logger.debug { "onNullBinding: $name" }
            state.value = ConnectionState.NULL_BINDING
        }
    }

    @Synchronized
    override fun connect(): Boolean {
        // A repeated connect while bound returns true at once, so one ServiceBinding never holds
        // two bindings.
        if (bound) return true
        if (!isAvailable()) {
            logger.debug { "connect: ${serviceIntent.component} is not installed" }
            return false
        }
        // BIND_AUTO_CREATE starts the service if it is not running; a false result leaves bound
        // false, so disconnect will not call unbindService.
        bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        logger.debug { "connect: bound $bound" }
        return bound
    }

    @Synchronized
    override fun disconnect() {
        if (bound) {
            context.unbindService(serviceConnection)
            bound = false
        }
        // Cleared even when nothing was bound, so every disconnect ends with no cached service and
        // the state DISCONNECTED.
        service = null
        state.value = ConnectionState.DISCONNECTED
    }

    override fun isAvailable(): Boolean =
        context.packageManager.queryIntentServices(serviceIntent, 0).isNotEmpty()

    override fun version(): Int {
        val component = requireNotNull(serviceIntent.component) { "no component in $serviceIntent" }
        // GET_META_DATA is needed for metaData to be filled in; getServiceInfo throws
        // NameNotFoundException when the component is not installed.
        val metaData = context.packageManager.getServiceInfo(component, PackageManager.GET_META_DATA).metaData
        if (metaData == null || !metaData.containsKey(VERSION_META_DATA)) {
            throw NoSuchElementException("no $VERSION_META_DATA meta-data in $component")
        }
        return metaData.getInt(VERSION_META_DATA)
    }

    override suspend fun <R> execute(block: (T) -> R?): R? {
        // Loops until block returns. With no service it waits for the next CONNECTED state, and if
        // the service is null again by then it goes round once more. Exceptions other than
        // DeadObjectException propagate to the caller.
        while (true) {
            val connected = service ?: run {
                connectionState.first { it == ConnectionState.CONNECTED }
                service
            } ?: continue
            try {
                return block(connected)
            } catch (e: DeadObjectException) {
                // the service died under the call: wait for it to come back
                logger.e(e) { "execute: service died" }
                // Clears the state only if no callback has swapped in a new service meanwhile, so
                // a fresh connection is not thrown away.
                if (service === connected) {
                    service = null
                    state.value = ConnectionState.DISCONNECTED
                }
            }
        }
    }

    override fun <R> tryExecute(block: (T) -> R?): R? {
        val connected = service ?: return null
        return try {
            block(connected)
        } catch (e: RemoteException) {
            logger.e(e) { "tryExecute failed" }
            null
        }
    }

    companion object {
        /** Name of the service's meta-data that holds its version. */
        const val VERSION_META_DATA = "version"
    }
}
