package threading;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import javax.inject.Provider;

import app.scope.ScopedProvider;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Builds the app-wide coroutine scope: a supervisor job on the default dispatcher, so one failed
 * child does not cancel the others. switchId 0 is the only binding it serves.
 */
public final class GlobalScopeProvider implements ScopedProvider {
    public final Provider<CoroutineDispatchers> dispatchers;
    public final int switchId;

    public GlobalScopeProvider(Provider<CoroutineDispatchers> dispatchers, int switchId) {
        this.dispatchers = dispatchers;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        // Dispatchers are resolved on every get(), and each call builds a new scope with its own
        // job.
        CoroutineDispatchers coroutineDispatchers = dispatchers.get();
        // SupervisorJob(null) has no parent, so cancelling any other scope never cancels this one.
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(coroutineDispatchers.getDefault()));
    }
}
