/*
 * Builds the LogDispatcher behind the logger factory. Its get resolves analytics, logger, prefix,
 * mode resolver, repo, drain, writer options, formatter, sensitive mode and the nonfatals setting
 * from providers supplied by CoreLoggingComponentImpl. It then passes them to the LogDispatcher
 * constructor. The repo mode alone is handed over as a LogRepoModeProvider function rather than as
 * a resolved value.
 */
package app.logging.di;

import javax.inject.Provider;
import app.logging.LogDispatcher;
import app.logging.LogDrain;
import app.logging.LogFormatter;
import app.logging.LogModeProvider;
import app.logging.LogRepo;
import app.logging.LogWriterModeProvider;

import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.logging.domain.CoreLogger;
import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

/**
 * Only stores the providers it is given; all work happens in get.
 */
public final class LogDispatcherFactory implements ScopedProvider {
    public final Provider<Analytics> analyticsProvider;
    public final Provider<CoreLogger> loggerProvider;
    public final Provider<LoggerFactory.Prefix> logPrefixProvider;
    /**
     * This provider is never resolved here; each get wraps it in a new LogRepoModeProvider.
     */
    public final Provider<LoggerFactory.LogRepoMode> repoModeProvider;
    public final Provider<LogModeProvider> modeResolverProvider;
    public final Provider<LogRepo> logRepoProvider;
    public final Provider<LogDrain> logWriterProvider;
    public final Provider<LogWriterModeProvider> logWriterOptionsProvider;
    public final Provider<LogFormatter> formatterProvider;
    public final Provider<LoggerFactory.SensitiveLogMode> sensitiveModeProvider;
    public final Provider<LoggerFactory.LogNonfatalsInDebigMode> nonfatalsModeProvider;

    public LogDispatcherFactory(Provider<Analytics> analyticsProvider, Provider<CoreLogger> loggerProvider, Provider<LoggerFactory.Prefix> logPrefixProvider, Provider<LoggerFactory.LogRepoMode> repoModeProvider, Provider<LogModeProvider> modeResolverProvider, Provider<LogRepo> logRepoProvider, Provider<LogDrain> logWriterProvider, Provider<LogWriterModeProvider> logWriterOptionsProvider, Provider<LogFormatter> formatterProvider, Provider<LoggerFactory.SensitiveLogMode> sensitiveModeProvider, Provider<LoggerFactory.LogNonfatalsInDebigMode> nonfatalsModeProvider) {
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
        this.logPrefixProvider = logPrefixProvider;
        this.repoModeProvider = repoModeProvider;
        this.modeResolverProvider = modeResolverProvider;
        this.logRepoProvider = logRepoProvider;
        this.logWriterProvider = logWriterProvider;
        this.logWriterOptionsProvider = logWriterOptionsProvider;
        this.formatterProvider = formatterProvider;
        this.sensitiveModeProvider = sensitiveModeProvider;
        this.nonfatalsModeProvider = nonfatalsModeProvider;
    }

    @Override // Provider
    public Object get() {
        Analytics analytics = this.analyticsProvider.get();
        CoreLogger coreLogger = this.loggerProvider.get();
        LoggerFactory.Prefix prefix = this.logPrefixProvider.get();
        LogModeProvider logModeProvider = this.modeResolverProvider.get();
        LogRepo logRepo = this.logRepoProvider.get();
        LogDrain logDrain = this.logWriterProvider.get();
        LogWriterModeProvider logWriterModeProvider = this.logWriterOptionsProvider.get();
        LogFormatter logFormatter = this.formatterProvider.get();
        LoggerFactory.SensitiveLogMode sensitiveLogMode = this.sensitiveModeProvider.get();
        LoggerFactory.LogNonfatalsInDebigMode logNonfatalsInDebigMode = this.nonfatalsModeProvider.get();
        // The positional order differs from the resolution order above: the mode resolver and the
        // repo-mode function come first, and analytics comes third.
        return new LogDispatcher(logModeProvider, new LogRepoModeProvider(this.repoModeProvider), analytics, logRepo, coreLogger, prefix, logDrain, logWriterModeProvider, logFormatter, sensitiveLogMode);
    }
}
