/*
 * Inherits StarNotificationApi unchanged.
 */
package ru.evlatix.services.notification.v2.di

interface StarNotificationComponent : StarNotificationApi {

    /**
     * Empty companion gives extension functions a StarNotificationComponent receiver.
     */
    companion object
}
