/*
 * Turns status callbacks from the app-state service into a ReadyState producer. run builds one
 * StatusListener bound to the calling ProducerScope and launches a child job that watches the
 * connection StateFlow through RepeatOnConnectFlow, logging and adding the listener on each
 * CONNECTED value. When the producer closes, awaitClose stops that job and removes the listener if
 * the service is reachable.
 */
package app.appstate

import analytics.AnalyticsUtils
import app.state.ReadyState
import app.binder.ConnectionState
import format.LogFormatter
import app.logging2.LoggerConfig
import app.logging2.NullLogItem
import app.logging2.Timestamps
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object AppStateStatusFlow {
    suspend fun ProducerScope<ReadyState>.run(manager: AppStateManagerImpl) {

        // One listener instance is used for every add and for the final removal, so the service is
        // asked to remove the same object it was given.
        val listener = StatusListener(manager, this)

        // Registers the listener again every time the service connects.
        val registration = RepeatOnConnectFlow(manager.serviceHolder.connectionState).onEach {
            val logger = manager.logger
            val str = logger.tag
            // Each output handles the message by its kind: a LoggerConfig logs through
            // AnalyticsUtils, a Timestamps prints a formatted line to stdout, a NullLogItem throws
            // NullPointerException, and any other output is skipped.
            for (element in logger.outputs) {
                if (element is LoggerConfig) {
                    val num = element
                    if (num.forceLog) {
                        AnalyticsUtils.logDebug(StringBuilder(), num.tagPrefix, str, "Connected to IAppStateService")
                    } else if (2 >= num.minLevel.invoke().priority) {
                        AnalyticsUtils.logDebug(StringBuilder(), num.tagPrefix, str, "Connected to IAppStateService")
                    }
                } else if (element is Timestamps) {
                    val timestamps = element
                    println(LogFormatter.newBuilder(timestamps).toString() + ' ' + str + " Connected to IAppStateService")
                } else if (element is NullLogItem) {
                    throw NullPointerException()
                }
            }
            manager.serviceHolder.execute { it.addStatusListener(listener) }
        }.launchIn(this)

        // awaitClose suspends run until the channel is closed or the producer is cancelled, then
        // runs this block once.
        awaitClose {
            val logger = manager.logger
            val str = logger.tag
            for (element in logger.outputs) {
                if (element is LoggerConfig) {
                    val num = element
                    if (num.forceLog) {
                        AnalyticsUtils.logDebug(StringBuilder(), num.tagPrefix, str, "awaitClose, removing AppStateStatusListener")
                    } else if (2 >= num.minLevel.invoke().priority) {
                        AnalyticsUtils.logDebug(StringBuilder(), num.tagPrefix, str, "awaitClose, removing AppStateStatusListener")
                    }
                } else if (element is Timestamps) {
                    val timestamps = element
                    println(LogFormatter.newBuilder(timestamps).toString() + ' ' + str + " awaitClose, removing AppStateStatusListener")
                } else if (element is NullLogItem) {
                    throw NullPointerException()
                }
            }

            // Cancelling the job first keeps a later CONNECTED value from adding the listener back
            // after it has been removed.
            registration.cancel(null)
            // Removal runs only if the service is connected now, because the awaitClose block cannot
            // suspend to wait for the service.
            manager.serviceHolder.tryExecute(RemoveStatusListenerAction(listener))
        }
    }


    /**
     * The same instance is added on each connect and handed to RemoveStatusListenerAction on
     * close.
     */
    class StatusListener(
        @JvmField val manager: AppStateManagerImpl,
        @JvmField val producer: ProducerScope<ReadyState>
    ): AppStateStatusListenerStub()

    // Passes on only CONNECTED states.
    class RepeatOnConnectFlow(
        val upstream: StateFlow<ConnectionState>
    ): Flow<ConnectionState> {
        override suspend fun collect(collector: FlowCollector<ConnectionState>) {
            // Collecting a StateFlow never completes, so this lasts until the job is cancelled;
            // since StateFlow skips repeats of an equal value, CONNECTED arrives once at start if
            // already connected, then again only after the state leaves CONNECTED and comes back.
            upstream.collect(RepeatOnConnectCollector(collector))
        }

        class RepeatOnConnectCollector(
            val downstream: FlowCollector<ConnectionState>
        ): FlowCollector<ConnectionState> {
            override suspend fun emit(value: ConnectionState) {
                if(value == ConnectionState.CONNECTED) {
                    downstream.emit(value)
                }
            }
        }
    }
}
