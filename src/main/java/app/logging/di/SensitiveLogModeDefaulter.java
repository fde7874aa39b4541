/*
 * Supplies the sensitive-data logging mode, defaulting to ForceLogging when the host dependencies
 * return null.
 */
package app.logging.di;

import javax.inject.Provider;
import app.logging.CoroutineUtils;

import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

public final class SensitiveLogModeDefaulter implements ScopedProvider {
    public final Provider<LoggerFactory.SensitiveLogMode> sensitiveLogModeProvider;

    public SensitiveLogModeDefaulter(CoreLoggingComponentImpl.SensitiveLogModeProvider provider) {
        this.sensitiveLogModeProvider = provider;
    }

    @Override // Provider
    public Object get() {
        LoggerFactory.SensitiveLogMode sensitiveLogMode = this.sensitiveLogModeProvider.get();
        // The fallback is ForceLogging, not a disabled value, so a host that gives no setting gets
        // that mode. LogDispatcherFactory passes it straight to LogDispatcher.
        if (sensitiveLogMode == null) {
            sensitiveLogMode = LoggerFactory.SensitiveLogMode.ForceLogging;
        }
        CoroutineUtils.checkNotNullProvided(sensitiveLogMode);
        return sensitiveLogMode;
    }
}
