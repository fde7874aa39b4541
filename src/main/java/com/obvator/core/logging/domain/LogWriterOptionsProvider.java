package com.obvator.core.logging.domain;

import android.content.Context;

import javax.inject.Provider;

import app.logging.LogPlatformResolver;
import app.logging.LogWriterModeProvider;
import app.scope.ScopedProvider;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

/**
 * Writer options of the TV platform. Until the log writer's options resolver
 * (LogWriterOptionsResolverImpl, with the service binding) joins the build, the mode is the
 * configured one; the context, dispatchers, platform and options source are its inputs then.
 */
public final class LogWriterOptionsProvider implements ScopedProvider {
    public final Provider<LoggerFactory.LogWriterMode> modeProvider;
    public final Provider<Context> contextProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;
    public final Provider<LogPlatformResolver> platformResolverProvider;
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
        LoggerFactory.LogWriterMode mode = this.modeProvider.get();
        return (LogWriterModeProvider) () -> mode;
    }
}
