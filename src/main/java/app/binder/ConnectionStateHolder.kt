package app.binder

import kotlinx.coroutines.flow.StateFlow

/** A connection to a bound service whose interface is [T]. */
interface ConnectionStateHolder<T> {
    /**
     * Starts at DISCONNECTED in ServiceBinding; collectors get the current state first.
     */
    val connectionState: StateFlow<ConnectionState>

    /** Binds the service; false when it is not installed or the bind is refused. */
    fun connect(): Boolean

    /**
     * Callable when not bound; ServiceBinding then only resets the state.
     */
    fun disconnect()

    /** Whether the service is installed on the device. */
    fun isAvailable(): Boolean

    /**
     * The version the service declares in its `version` meta-data; throws when the service is not
     * installed or declares none.
     */
    fun version(): Int

    /** Runs [block] on the service, waiting until it is connected. */
    suspend fun <R> execute(block: (T) -> R?): R?

    /** Runs [block] only when the service is connected now; null otherwise. */
    fun <R> tryExecute(block: (T) -> R?): R?
}
