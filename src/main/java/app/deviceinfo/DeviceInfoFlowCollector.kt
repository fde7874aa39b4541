/*
 * Streams DeviceEventTypes from a device-info service through a producer scope. invokeSuspend
 * connects, subscribes the listener each time the connection state becomes CONNECTED, and forwards
 * the listener's events into the producer channel. When the channel closes, it unsubscribes and
 * disconnects. The nested classes each hold one step of that sequence: filtering connection
 * states, forwarding events and cleaning up.
 */
package app.deviceinfo

import app.binder.ConnectionState
import app.deviceinfo.events.DeviceEventTypes
import app.logging.LogContext
import listeners.DeviceInfoListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceInfoFlowCollector(
    private val repository: DeviceInfoRepositoryImpl,
    private val listener: DeviceInfoListener
) {

    private class DeviceEventForwarder(
        private val scope: ProducerScope<DeviceEventTypes>,
        private val upstream: Flow<DeviceEventTypes>
    ) {
        fun run() {
            // trySend does not suspend: if the channel cannot take the event right now, it is
            // dropped rather than holding up the upstream. The collection is a child of the
            // producer scope, so it stops when that scope is cancelled.
            upstream.onEach { event ->
                scope.trySend(event)
            }.launchIn(scope)
        }
    }

    private class AwaitCloseRemover(
        private val repository: DeviceInfoRepositoryImpl,
        private val listener: DeviceInfoListener
    ) {
        fun invoke() {
            repository.log.d("awaitClose()")
            val service = repository.service
            // Any exception while unsubscribing is caught and only logged, so disconnect below
            // still runs.
            runCatching { service.tryExecute { deviceInfoService ->
                deviceInfoService.unsubscribe(listener)
            } }.onSuccess {
                repository.log.d("Successfully removed listener")
            }.onFailure {
                repository.log.w("Couldn't remove listener", it)
            }
            service.disconnect()
        }
    }

    private class ConnectedStateFlow(
        private val upstream: StateFlow<ConnectionState>
    ) : Flow<ConnectionState> {
        override suspend fun collect(collector: FlowCollector<ConnectionState>) {
            upstream.collect(ConnectedStateFilter(collector))
        }

        private class ConnectedStateFilter(
            private val downstream: FlowCollector<ConnectionState>
        ) : FlowCollector<ConnectionState> {
            override suspend fun emit(value: ConnectionState) {
                // Because upstream is a StateFlow, its current value arrives first. An already
                // connected service is therefore subscribed to at once, and each later change back
                // to CONNECTED subscribes again.
                if (value == ConnectionState.CONNECTED)
                    downstream.emit(value)
            }
        }
    }

    // Registers the listener on every connect and forwards its events until the channel closes.
    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun ProducerScope<DeviceEventTypes>.invokeSuspend() {
        // The connection is started before the state is watched; the subscription below waits for
        // CONNECTED rather than assuming it.
        repository.service.connect()
        repository.log.d("connect called()")
        val connectedStateFlow = ConnectedStateFlow(repository.service.connectionState)
        connectedStateFlow.onEach {
            repository.log.d("registerDeviceInfoListener()")
            // A failed subscribe is logged, not rethrown, so the producer stays open and the next
            // CONNECTED state tries again.
            runCatching { repository.service.execute { deviceInfoService ->
                deviceInfoService.subscribe(listener)
            } }.onSuccess {
                repository.log.d("Successfully registered listener")
            }.onFailure {
                repository.log.w("Couldn't register listener", it)
            }
        }.launchIn(this)
        val deviceEventForwarder = DeviceEventForwarder(
            this,
            listener.events
        )
        deviceEventForwarder.run()
        val awaitCloseRemover = AwaitCloseRemover(repository, listener)
        // awaitClose suspends until the channel is closed or the collector is cancelled, then runs
        // the cleanup. Without it, invokeSuspend would return immediately and nothing would
        // unsubscribe the listener.
        awaitClose { awaitCloseRemover.invoke() }
    }
}

/** The logger's d call with a ready message, as this file writes it. */
private fun LogContext.d(message: String) = d { message }

/** The logger's w call with a ready message and its cause, as this file writes it. */
private fun LogContext.w(message: String, throwable: Throwable) = w(throwable) { message }
