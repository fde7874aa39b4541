/*
 * Publishes a NotificationCommandHandler through the Api contract under the name
 * starNotificationManager.
 */
package ru.evlatix.services.notification.v2.di

import com.obvator.core.di.platform.Api
import app.notification.NotificationCommandHandler

interface StarNotificationApi : Api {
    val starNotificationManager: NotificationCommandHandler
}
