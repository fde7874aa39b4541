/*
 * Sends an app launch to a remote recent-apps service. The domain RecentApp is copied field by
 * field into a RecentAppDto and passed to addOrPromoteApp through the connection holder's execute,
 * running on dispatchers.io instead of the caller's thread. The class holds no state beyond its
 * injected dependencies and its logger.
 */
package recent.apps

import android.net.Uri
import app.binder.ConnectionStateHolder
import app.recent.RecentApp
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import kotlinx.coroutines.withContext
import ru.evlatix.services.recent.apps.aidl.IRecentAppsService
import ru.evlatix.services.recent.apps.aidl.entities.RecentAppDto

public class RecentAppsDispatcherImpl(
    private val dispatchers: CoroutineDispatchers,
    private val recentAppsService: ConnectionStateHolder<IRecentAppsService>,
    loggerFactory: LoggerFactory
) : RecentAppsDispatcher {

    private val logger = loggerFactory.get("RecentAppsDispatcherImpl")

    /**
     * The service call runs inside withContext on dispatchers.io, so the caller suspends until
     * the service call returns.
     */
    override suspend fun addAppToRecents(app: RecentApp): Unit = withContext(dispatchers.io) {
        logger.d { "addAppToRecents: $app" }

        recentAppsService.execute {
            it.addOrPromoteApp(
                RecentAppDto().apply {
                    id = app.id
                    packageName = app.packageName
                    className = app.className
                    deepLink = app.deepLink
                    label = app.label
                    timeStamp = app.timeStamp
                    // The icon is held as a string on RecentApp and is parsed into a Uri for the
                    // transfer object.
                    iconUri = Uri.parse(app.iconUri)
                    // This flag is set to false here, whatever the RecentApp holds.
                    isPrivate = false
                    ageLimit = app.ageLimit
                }
            )
        }
    }
}
