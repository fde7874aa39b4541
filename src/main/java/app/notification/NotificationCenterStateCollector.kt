/*
 * Listens for CONNECTED states of the notification service and registers the listener on each one,
 * so every new connection gets its own registration. The subscription is launched in manager.scope
 * before connect() is called, and collect returns without waiting for a connection.
 */
package app.notification

import app.binder.ConnectionState
import app.notification2.NotificationListener
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * При каждом подключении к сервису уведомлений регистрирует [listener]
 * состояния центра уведомлений, затем запускает подключение.
 */
internal class NotificationCenterStateCollector(
    private val manager: NotificationCommandHandlerV2Impl,
    private val listener: NotificationListener
) {
    suspend fun collect() {
        manager.logger.d { "notificationCenterStateFlow.onStart" }
        manager.notificationService.connectionState
            .filter {
                // Other states are dropped, so disconnects trigger nothing here.
                it == ConnectionState.CONNECTED
            }
            .onEach {
                logConnected()
                manager.notificationService.execute { service ->
                    service.registerListener(listener)
                }
            }
            .launchIn(manager.scope)
        manager.notificationService.connect()
    }

    private fun logConnected() {
        manager.logger.d {
            "Connected to INotificationServiceV2"
        }
    }
}
