/*
 * Supplies the log writer mode, falling back to the Disabled instance when the host dependencies
 * return null.
 */
package app.logging.di;

import javax.inject.Provider;
import app.logging.CoroutineUtils;

import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

public final class LogWriterModeDefaulter implements ScopedProvider {
    public final Provider<LoggerFactory.LogWriterMode> logWriterModeProvider;

    public LogWriterModeDefaulter(LogWriterFactoryDependenciesImpl.LogWriterModeDependency provider) {
        this.logWriterModeProvider = provider;
    }

    @Override // Provider
    public Object get() {
        LoggerFactory.LogWriterMode logWriterMode = this.logWriterModeProvider.get();
        // LogWriterFactoryDependenciesImpl feeds this to its options provider, so a missing host
        // setting there means Disabled mode.
        if (logWriterMode == null) {
            logWriterMode = LoggerFactory.LogWriterMode.Disabled.INSTANCE;
        }
        CoroutineUtils.checkNotNullProvided(logWriterMode);
        return logWriterMode;
    }
}
