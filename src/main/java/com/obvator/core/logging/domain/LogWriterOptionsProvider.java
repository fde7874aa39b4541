package com.obvator.core.logging.domain;

import android.content.Context;

import javax.inject.Provider;

import app.logging.LogPlatformResolver;
import app.logging.LogWriterOptionsResolverImpl;
import app.logging.LogWriterOptionsSource;
import app.scope.ScopedProvider;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

/**
 * Writer options of the TV platform: the options resolver, which restores the saved options,
 * registers the app's writer with the log writer service and follows the options it pushes; the
 * configured mode holds until then.
 */
public final class LogWriterOptionsProvider implements ScopedProvider {
    public final Provider<LoggerFactory.LogWriterMode> modeProvider;
    public final Provider<Context> contextProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;
    public final Provider<LogPlatformResolver> platformResolverProvider;
    /**
     * Raw Provider: get() casts its result to LogWriterOptionsSource, so any other type fails with
     * ClassCastException when get() runs.
     */
    public final Provider optionsSourceProvider;

    public LogWriterOptionsProvider(Provider<LoggerFactory.LogWriterMode> modeProvider, Provider<Context> contextProvider, Provider<CoroutineDispatchers> dispatchersProvider, Provider<LogPlatformResolver> platformResolverProvider, Provider optionsSourceProvider) {
        this.modeProvider = modeProvider;
        this.contextProvider = contextProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.platformResolverProvider = platformResolverProvider;
        this.optionsSourceProvider = optionsSourceProvider;
    }

    @Override
    public Object get() {
        // Builds a new resolver on each call. Every argument is taken from its provider at that
        // moment, in the order shown.
        return new LogWriterOptionsResolverImpl(this.modeProvider.get(), this.contextProvider.get(), this.dispatchersProvider.get(), this.platformResolverProvider.get(), (LogWriterOptionsSource) this.optionsSourceProvider.get());
    }
}
