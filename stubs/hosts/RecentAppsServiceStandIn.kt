// Stands in for the launcher's recent-apps service,
// ru.evlatix.services/ru.evlatix.starservices.services.recent.apps.RecentAppsService (descriptor
// ru.evlatix.services.recent.apps.aidl.IRecentAppsService), not the app's code: records the app
// tiles it is sent (11, addOrPromoteApp), a promoted tile moving to the front.
package hosts

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import ru.evlatix.services.recent.apps.aidl.IRecentAppsService
import ru.evlatix.services.recent.apps.aidl.entities.RecentAppDto

class RecentAppsServiceStandIn : IRecentAppsService.Stub() {
    /** The tiles, most recent first. */
    val apps = CopyOnWriteArrayList<RecentAppDto>()

    @Synchronized
    override fun addOrPromoteApp(app: RecentAppDto) {
        apps.removeAll { it.id == app.id }
        apps.add(0, app)
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.starservices.services.recent.apps.RecentAppsService"

        @JvmStatic
        fun install(app: Context): RecentAppsServiceStandIn =
            RecentAppsServiceStandIn().also { StandInServices.register(app, PACKAGE, CLASS, it) }
    }
}
