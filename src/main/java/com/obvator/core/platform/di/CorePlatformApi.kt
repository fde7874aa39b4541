/*
 * Lists the Android platform services a dependency graph exposes: the application Context,
 * permissions, screen lock, orientation, volume, connectivity, clipboard, Bluetooth, Wi-Fi,
 * notifications, vibration, SDK version, clock and geolocation. Callers read each service as a
 * property, and the implementing component decides how each is built.
 */
package com.obvator.core.platform.di

import android.content.Context
import com.obvator.core.di.platform.Api
import com.obvator.core.di.platform.AppContext
import com.obvator.core.platform.domain.geo.GeoLocationSource
import com.obvator.core.platform.domain.permissions.PermissionsCache
import com.obvator.core.platform.domain.permissions.PermissionsFactory
import bluetooth.Bluetooth
import clipboard.Clipboard
import clock.Clock
import platform.network.WifiInfoProvider
import platform.network.NetworkAvailability
import orientation.PhysicalOrientationListenerFactory
import permissions.PermissionsRequestState
import notifications.NotificationManagerFacade
import notifications.NotificationsAvailabilityData
import resources.ContextHolder
import screenlock.ScreenLockerFactory
import platform.version.SdkVersionProvider
import vibration.Vibration
import volume.VolumeSource

interface CorePlatformApi : Api {

    /**
     * The get: target places the AppContext qualifier on the getter method itself rather than on
     * the Kotlin property.
     */
    @get:AppContext
    val context: Context

    /**
     * Builds a Permissions object for a given Activity, following its Factory1<Activity,
     * Permissions> type.
     */
    val permissionsFactory: PermissionsFactory

    val screenLockerFactory: ScreenLockerFactory

    val physicalOrientationListenerFactory: PhysicalOrientationListenerFactory

    val volumeSource: VolumeSource

    val networkAvailability: NetworkAvailability

    val clipboard: Clipboard

    val permissionsCache: PermissionsCache

    val bluetooth: Bluetooth

    val wifiInfoProvider: WifiInfoProvider

    val notificationsAvailabilityData: NotificationsAvailabilityData

    val resourceProvider: ContextHolder

    val notificationManagerFacade: NotificationManagerFacade

    val vibration: Vibration

    val buildVersionProvider: SdkVersionProvider

    val clock: Clock

    val permissionsRequestStateProvider: PermissionsRequestState

    /**
     * Offers last known locations as RxJava Singles and location-service on/off state as an
     * Observable or a Flow.
     */
    val geoLocationSource: GeoLocationSource
}
