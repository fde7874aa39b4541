package mediasession

import app.appstate.AppStateSource
import app.appstate.ProviderHolder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Answers the TV's app-state requests (through [ProviderHolder]) with the state of the page the
 * main screen shows: [activityRef] holds the activity's provider while it is resumed; with none,
 * the state is "{}".
 */
class MediaSessionController(providerHolder: ProviderHolder) {
    /**
     * Read from binder threads, hence atomic; null means no page state is available.
     */
    val activityRef: AtomicReference<AppStateProvider?> = AtomicReference(null)

    init {
        providerHolder.setProvider(object : AppStateSource {
            // Called on a binder thread; the page is asked on the main thread.
            override fun getAppState(): String {
                val provider = activityRef.get() ?: return "{}"
                // Blocks the calling binder thread until provide() returns on the main thread.
                return runBlocking { withContext(Dispatchers.Main) { provider.provide() } }
            }
        })
    }
}
