/*
 * Supplies the log repo mode, using DISABLED as the fallback when the host dependencies return
 * null.
 */
package app.logging.di;

import javax.inject.Provider;
import app.logging.CoroutineUtils;

import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

public final class LogRepoModeDefaulter implements ScopedProvider {
    public final Provider<LoggerFactory.LogRepoMode> logRepoModeProvider;

    public LogRepoModeDefaulter(CoreLoggingComponentImpl.LogRepoModeDependency provider) {
        this.logRepoModeProvider = provider;
    }

    @Override // Provider
    public Object get() {
        LoggerFactory.LogRepoMode logRepoMode = this.logRepoModeProvider.get();
        // The null check runs anew on each get, so DISABLED applies only while the host keeps
        // returning null.
        if (logRepoMode == null) {
            logRepoMode = LoggerFactory.LogRepoMode.DISABLED;
        }
        CoroutineUtils.checkNotNullProvided(logRepoMode);
        return logRepoMode;
    }
}
