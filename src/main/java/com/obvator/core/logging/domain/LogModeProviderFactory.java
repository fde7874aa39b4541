/*
 * Builds a LogModeResolverImpl on each get() call from the context, the configured log mode and
 * the platform resolver.
 */
package com.obvator.core.logging.domain;

import android.content.Context;

import javax.inject.Provider;

import app.logging.LogModeResolverImpl;
import app.logging.LogPlatformResolver;
import app.scope.ScopedProvider;

/**
 * Builds the log mode resolver from the context, the configured mode and the platform.
 */
public final class LogModeProviderFactory implements ScopedProvider {
    public final Provider<Context> contextProvider;
    public final Provider<LoggerFactory.LogMode> logModeProvider;
    public final Provider<LogPlatformResolver> platformResolverProvider;

    public LogModeProviderFactory(Provider<Context> contextProvider, Provider<LoggerFactory.LogMode> logModeProvider, Provider<LogPlatformResolver> platformResolverProvider) {
        this.contextProvider = contextProvider;
        this.logModeProvider = logModeProvider;
        this.platformResolverProvider = platformResolverProvider;
    }

    @Override
    public Object get() {
        // The context and the platform resolver are resolved now, but the log mode provider is
        // passed unresolved, leaving to LogModeResolverImpl when the mode is read.
        return new LogModeResolverImpl(this.contextProvider.get(), this.logModeProvider, this.platformResolverProvider.get());
    }
}
