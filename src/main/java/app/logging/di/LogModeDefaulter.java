/*
 * Supplies the log mode to the graph, substituting LOG_DEBUG_ONLY when the host dependencies
 * return null.
 */
package app.logging.di;

import javax.inject.Provider;
import app.logging.CoroutineUtils;

import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

public final class LogModeDefaulter implements ScopedProvider {
    public final Provider<LoggerFactory.LogMode> logModeProvider;

    public LogModeDefaulter(CoreLoggingComponentImpl.LogModeDependency provider) {
        this.logModeProvider = provider;
    }

    @Override // Provider
    public Object get() {
        LoggerFactory.LogMode logMode = this.logModeProvider.get();
        // A null mode from CoreLoggingDependencies falls back to debug-only logging, so
        // checkNotNullProvided below receives a replacement value.
        if (logMode == null) {
            logMode = LoggerFactory.LogMode.LOG_DEBUG_ONLY;
        }
        CoroutineUtils.checkNotNullProvided(logMode);
        return logMode;
    }
}
