/*
 * Keeps a NotificationListener attached to the v1 service by adding it whenever the connection
 * state reports CONNECTED, then starts the connection.
 */
package app.notification

import app.binder.ConnectionState
import app.logging2.debug
import app.notification2.NotificationListener
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend inline fun NotificationCommandHandlerImpl.observeNotificationCenterState(listener: NotificationListener) {
    logger.debug { "notificationCenterStateFlow.onStart" }
    // Registers the listener again every time the service connects
    iNotificationService.connectionState
        .filter { connectionState -> connectionState == ConnectionState.CONNECTED }
        .onEach {
            logger.debug { "Connected to INotificationService (v1)" }
            iNotificationService.execute { it.addListener(listener) }
        }
        .launchIn(scope)
    // The function returns once connect is called; listener registration happens later in the
    // coroutine launched in scope, which outlives this call.
    iNotificationService.connect()
}
