package app.wifi.reconnect

import android.util.Log
import app.logging2.LoggerConfig
import app.logging2.NullLogItem
import app.logging2.Timestamps
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters a Boolean Wi-Fi flow so that only a return of Wi-Fi after a loss goes downstream. The
 * loss is remembered in repository.reconnecting, which is shared across collections.
 */
internal class ReconnectFilter(
    val upstream: Flow<Boolean>,
    val repository: WifiReconnectRepository,
) : Flow<Boolean>  {
    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        upstream.collect(ReconnectFilterCollector(downstream, repository))
    }

    private class ReconnectFilterCollector(
        private val downstream: FlowCollector<Boolean>,
        private val repository: WifiReconnectRepository,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(hasWifi: Boolean) {
            // Every log item sees the value, even values that are dropped below. A NullLogItem in
            // the list throws and stops the flow.
            repository.logger.run {
                outputs.forEach {
                    when (it) {
                        is Timestamps -> println("${Timestamps.now()} $tag hasWifi: $hasWifi")
                        is LoggerConfig -> {
                            when {
                                it.forceLog -> Log.v(it.tagPrefix + this.tag, "hasWifi: $hasWifi")
                                // Without forceLog, the message is logged only when the current
                                // minimum level is 1 or lower.
                                it.minLevel.invoke().priority <= 1 -> Log.v(it.tagPrefix + this.tag, "hasWifi: $hasWifi")
                                else -> { }
                            }
                        }
                        is NullLogItem -> throw NullPointerException()
                    }
                }
            }

            // Passes the value on only when Wi-Fi is back after it had been lost; the flag remembers the loss.
            val changed = hasWifi and repository.reconnecting.getAndSet(!hasWifi)
            // Example: false, true, true emits one true, because the first false sets the flag. A
            // true on a fresh flag emits only if the flag already held true.
            if (changed) downstream.emit(hasWifi)
        }

    }
}
