// Every stand-in of the TV's system services at once, registered with Robolectric as the TV would have
// them running: the start and the tests of the started app use it. Not the app's code.
package hosts

import android.content.Context
import java.nio.file.Files

/** Registers each stand-in through [app]: [StandInServices.systemContext] works before the application exists. */
class StandIns(app: Context) {
    val analytics = AnalyticsServiceStandIn.install(app, 2)
    val appState = AppStateServiceStandIn().also { register(app, AppStateServiceStandIn.PACKAGE, AppStateServiceStandIn.CLASS, it) }
    val capabilities = CapabilitiesCollectorServiceStandIn.install(app, 2)
    val config = ConfigListenerServiceStandIn().also { register(app, ConfigListenerServiceStandIn.PACKAGE, ConfigListenerServiceStandIn.CLASS, it) }
    val deviceInfo = DeviceInfoServiceStandIn().also { register(app, DeviceInfoServiceStandIn.PACKAGE, DeviceInfoServiceStandIn.CLASS, it) }
    val gestures = GestureListenerServiceStandIn.install(app)
    val localMessaging = LocalMessagingServiceStandIn().also { register(app, LocalMessagingServiceStandIn.PACKAGE, LocalMessagingServiceStandIn.CLASS, it) }
    val logWriter = LogWriterServiceStandIn(Files.createTempDirectory("log_writer").toFile()).also { register(app, LogWriterServiceStandIn.PACKAGE, LogWriterServiceStandIn.CLASS, it) }
    val messaging = MessagingServiceStandIn().also { register(app, MessagingServiceStandIn.PACKAGE, MessagingServiceStandIn.CLASS, it) }
    val musicMessaging = MusicMessagingServiceStandIn().also { register(app, MusicMessagingServiceStandIn.PACKAGE, MusicMessagingServiceStandIn.CLASS, it) }
    val notifications = NotificationServiceV2StandIn().also { register(app, NotificationServiceV2StandIn.PACKAGE, NotificationServiceV2StandIn.CLASS, it) }
    val recentApps = RecentAppsServiceStandIn.install(app)
    val shade = ShadeServiceStandIn.install(app)
    val userSettings = UserSettingsServiceV2StandIn.install(app)

    private fun register(app: Context, packageName: String, className: String, service: android.os.IBinder) {
        StandInServices.register(app, packageName, className, service)
    }
}
