/*
 * Acts as a suspending callback that takes a ConnectionState. Each call writes the connect message
 * to every logger output, then runs a new ProviderRegistrar for the manager through the service
 * holder. The argument is not read, so the caller decides which states trigger it.
 */
package app.appstate

import analytics.AnalyticsUtils
import app.binder.ConnectionStateHolder
import app.binder.ConnectionState
import format.LogFormatter
import app.logging2.LoggerConfig
import app.logging2.NullLogItem
import app.logging2.Timestamps

// Runs the manager's action on the service each time it connects.
class RegisterProviderOnConnect(
    val connector: ConnectionStateHolder<*>,
    val manager: AppStateManagerImpl
) : suspend (ConnectionState) -> Unit {

    override suspend fun invoke(connectionState: ConnectionState) {
        val logger = manager.logger
        val str = logger.tag
        // A LoggerConfig logs when forceLog is set or its minimum level's priority is 2 or less; a
        // Timestamps prints to stdout; a NullLogItem throws NullPointerException.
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
        // This runs only after every logger output has been handled, so a NullLogItem output stops
        // the call before anything is registered.
        manager.serviceHolder.execute(ProviderRegistrar(manager))
    }
}
