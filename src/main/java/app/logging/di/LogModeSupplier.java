/*
 * Exposes a log mode Provider as a zero-argument Kotlin function; LogWriterFactoryProvider hands
 * it to EnabledProbe.
 */
package app.logging.di;

import kotlin.jvm.functions.Function0;
import javax.inject.Provider;
import kotlin.jvm.internal.Lambda;

import com.obvator.core.logging.domain.LoggerFactory;

public final class LogModeSupplier extends Lambda implements Function0 {
    public final Provider<LoggerFactory.LogMode> logModeProvider;

    public LogModeSupplier(Provider<LoggerFactory.LogMode> provider) {
        super(0);
        this.logModeProvider = provider;
    }

    @Override // Function0
    public Object invoke() {
        // Calls get on every invoke, so the mode is read when invoked and not captured at
        // construction.
        return this.logModeProvider.get();
    }
}
