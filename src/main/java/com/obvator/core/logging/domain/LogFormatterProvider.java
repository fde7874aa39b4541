/*
 * Supplies a new LogFormatter on each get() call, built from whatever mode provider is current at
 * that moment.
 */
package com.obvator.core.logging.domain;

import javax.inject.Provider;

import app.logging.LogFormatter;
import app.logging.LogModeProvider;
import app.logging.LogPlatformResolver;
import app.logging.SensitiveDataMasker;
import app.scope.ScopedProvider;

import com.obvator.core.analytics.domain.Analytics;

/**
 * Builds the formatter; of its inputs only the mode provider (for the message length limit) is
 * read, the filters masking nothing.
 */
public final class LogFormatterProvider implements ScopedProvider {
    public final Provider<Analytics> analyticsProvider;
    public final Provider<LogPlatformResolver> platformResolverProvider;
    public final Provider<LoggerFactory.Prefix> logPrefixProvider;
    public final Provider<LogModeProvider> modeProvider;
    public final Provider<SensitiveDataMasker> filtersProvider;

    /**
     * Only stores the providers and calls none of them, so nothing is resolved until get().
     */
    public LogFormatterProvider(Provider<Analytics> analyticsProvider, Provider<LogPlatformResolver> platformResolverProvider, Provider<LoggerFactory.Prefix> logPrefixProvider, Provider<LogModeProvider> modeProvider, Provider<SensitiveDataMasker> filtersProvider) {
        this.analyticsProvider = analyticsProvider;
        this.platformResolverProvider = platformResolverProvider;
        this.logPrefixProvider = logPrefixProvider;
        this.modeProvider = modeProvider;
        this.filtersProvider = filtersProvider;
    }

    @Override
    public Object get() {
        // The mode provider is resolved anew on each call, so two calls can give formatters over
        // different mode providers if the provider is not scoped.
        return new LogFormatter(this.modeProvider.get());
    }
}
