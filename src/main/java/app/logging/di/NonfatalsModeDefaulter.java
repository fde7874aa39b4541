/*
 * Supplies the nonfatals-in-debug setting, using DISABLED as the fallback when the host
 * dependencies return null.
 */
package app.logging.di;

import javax.inject.Provider;
import app.logging.CoroutineUtils;

import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

public final class NonfatalsModeDefaulter implements ScopedProvider {
    public final Provider<LoggerFactory.LogNonfatalsInDebigMode> nonfatalsModeProvider;

    public NonfatalsModeDefaulter(CoreLoggingComponentImpl.NonfatalsInDebugBuildProvider provider) {
        this.nonfatalsModeProvider = provider;
    }

    @Override // Provider
    public Object get() {
        LoggerFactory.LogNonfatalsInDebigMode logNonfatalsInDebigMode = this.nonfatalsModeProvider.get();
        // The component creates this only as a local provider passed to LogDispatcherFactory. A
        // null from the host becomes DISABLED before checkNotNullProvided runs.
        if (logNonfatalsInDebigMode == null) {
            logNonfatalsInDebigMode = LoggerFactory.LogNonfatalsInDebigMode.DISABLED;
        }
        CoroutineUtils.checkNotNullProvided(logNonfatalsInDebigMode);
        return logNonfatalsInDebigMode;
    }
}
