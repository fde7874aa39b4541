package app.logging.di;

import app.function.SuspendFunction0;
import app.inject.Provider;
import app.lambda.Lambda;

import com.obvator.core.logging.domain.LoggerFactory;

/**
 * Wraps the log-mode provider as a zero-argument function so each invocation reads the current
 * mode from the provider.
 */
public final class LogModeSupplier extends Lambda implements SuspendFunction0 {
    public final Provider<LoggerFactory.LogMode> logModeProvider;

    public LogModeSupplier(Provider<LoggerFactory.LogMode> provider) {
        super(0);
        this.logModeProvider = provider;
    }

    @Override // SuspendFunction0
    public Object invoke() {
        return this.logModeProvider.get();
    }
}
