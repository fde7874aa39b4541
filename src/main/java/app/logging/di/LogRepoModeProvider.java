package app.logging.di;

import app.function.SuspendFunction0;
import app.inject.Provider;
import app.lambda.Lambda;

import com.obvator.core.logging.domain.LoggerFactory;

/**
 * Wraps the repo-mode provider as a zero-argument function so the mode is read on each invocation
 * rather than fixed at construction.
 */
public final class LogRepoModeProvider extends Lambda implements SuspendFunction0 {
    public final Provider<LoggerFactory.LogRepoMode> logRepoModeProvider;

    public LogRepoModeProvider(Provider<LoggerFactory.LogRepoMode> provider) {
        super(0);
        this.logRepoModeProvider = provider;
    }

    @Override // SuspendFunction0
    public Object invoke() {
        return this.logRepoModeProvider.get();
    }
}
