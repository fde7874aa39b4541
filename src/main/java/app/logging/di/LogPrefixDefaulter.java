/*
 * Supplies the log prefix, replacing a null prefix from the host dependencies with a fixed
 * default.
 */
package app.logging.di;

import javax.inject.Provider;

import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

public final class LogPrefixDefaulter implements ScopedProvider {
    public final Provider<LoggerFactory.Prefix> logPrefixProvider;

    public LogPrefixDefaulter(CoreLoggingComponentImpl.LogPrefixProvider provider) {
        this.logPrefixProvider = provider;
    }

    @Override // Provider
    public Object get() {
        LoggerFactory.Prefix prefix = this.logPrefixProvider.get();
        // Unlike the other defaulters, there is no checkNotNullProvided call here. Each null
        // result yields a newly created default Prefix.
        return prefix == null ? new LoggerFactory.Prefix("SDA") : prefix;
    }
}
