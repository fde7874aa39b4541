/*
 * Wraps a repo mode Provider as a zero-argument Kotlin function, so LogDispatcher reads the mode
 * only when it invokes it.
 */
package app.logging.di;

import kotlin.jvm.functions.Function0;
import javax.inject.Provider;
import kotlin.jvm.internal.Lambda;

import com.obvator.core.logging.domain.LoggerFactory;

public final class LogRepoModeProvider extends Lambda implements Function0 {
    public final Provider<LoggerFactory.LogRepoMode> logRepoModeProvider;

    public LogRepoModeProvider(Provider<LoggerFactory.LogRepoMode> provider) {
        super(0);
        this.logRepoModeProvider = provider;
    }

    @Override // Function0
    public Object invoke() {
        // Each invoke delegates to get; with LogRepoModeDefaulter behind it, the host value is
        // read again every time.
        return this.logRepoModeProvider.get();
    }
}
