package testing

import app.appstate.IdGenerator
import com.obvator.core.di.platform.ApiRegistry
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric runs every test in one JVM but creates a new application for each: before it does, this
 * clears what a new process would not have, Koin's global context, the core API registry and the
 * count of app state managers, which the previous test's MusicApplication filled.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        ApiRegistry.clear()
        // Back to zero so ids handed out in this test do not continue from the previous test's
        // count.
        IdGenerator.counter.set(0)
    }
}
