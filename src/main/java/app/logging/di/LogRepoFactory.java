package app.logging.di;

import javax.inject.Provider;
import app.logging.LogDispatcher;
import app.logging.LogDrain;
import app.logging.LogFormatter;
import app.logging.LogModeProvider;
import app.logging.LogSink2;
import app.logging.LogWriterModeProvider;

import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.logging.domain.CoreLogger;
import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

/**
 * Builds the LogDispatcher from eleven providers; every dependency except the repo mode is
 * resolved once per get call.
 */
public final class LogRepoFactory implements ScopedProvider {
    public final Provider<Analytics> analyticsProvider;
    public final Provider<CoreLogger> loggerProvider;
    public final Provider<LoggerFactory.Prefix> logPrefixProvider;
    public final Provider<LoggerFactory.LogRepoMode> repoModeProvider;
    public final Provider<LogModeProvider> repoBuilderProvider;
    public final Provider<LogSink2> logRepoProvider;
    public final Provider<LogDrain> logWriterProvider;
    public final Provider<LogWriterModeProvider> logWriterOptionsProvider;
    public final Provider<LogFormatter> platformResolverProvider;
    public final Provider<LoggerFactory.SensitiveLogMode> sensitiveModeProvider;
    public final Provider<LoggerFactory.LogNonfatalsInDebigMode> nonfatalsModeProvider;

    public LogRepoFactory(Provider<Analytics> provider, Provider<CoreLogger> provider2, Provider<LoggerFactory.Prefix> provider3, Provider<LoggerFactory.LogRepoMode> provider4, Provider<LogModeProvider> provider5, Provider<LogSink2> provider6, Provider<LogDrain> provider7, Provider<LogWriterModeProvider> provider8, Provider<LogFormatter> provider9, Provider<LoggerFactory.SensitiveLogMode> provider10, Provider<LoggerFactory.LogNonfatalsInDebigMode> provider11) {
        this.analyticsProvider = provider;
        this.loggerProvider = provider2;
        this.logPrefixProvider = provider3;
        this.repoModeProvider = provider4;
        this.repoBuilderProvider = provider5;
        this.logRepoProvider = provider6;
        this.logWriterProvider = provider7;
        this.logWriterOptionsProvider = provider8;
        this.platformResolverProvider = provider9;
        this.sensitiveModeProvider = provider10;
        this.nonfatalsModeProvider = provider11;
    }

    @Override // Provider
    public Object get() {
        Analytics analytics = this.analyticsProvider.get();
        CoreLogger coreLogger = this.loggerProvider.get();
        LoggerFactory.Prefix prefix = this.logPrefixProvider.get();
        LogModeProvider logModeProvider = this.repoBuilderProvider.get();
        LogSink2 logSink2 = this.logRepoProvider.get();
        LogDrain logDrain = this.logWriterProvider.get();
        LogWriterModeProvider logWriterModeProvider = this.logWriterOptionsProvider.get();
        LogFormatter logFormatter = this.platformResolverProvider.get();
        LoggerFactory.SensitiveLogMode sensitiveLogMode = this.sensitiveModeProvider.get();
        // This value is fetched but not passed to LogDispatcher, so the provider is still invoked
        // on every get call.
        LoggerFactory.LogNonfatalsInDebigMode logNonfatalsInDebigMode = this.nonfatalsModeProvider.get();
        // The repo mode is passed as a wrapping function over its provider, not as a resolved
        // value, so the dispatcher reads it lazily.
        return new LogDispatcher(logModeProvider, new LogRepoModeProvider(this.repoModeProvider), analytics, logSink2, coreLogger, prefix, logDrain, logWriterModeProvider, logFormatter, sensitiveLogMode);
    }
}
