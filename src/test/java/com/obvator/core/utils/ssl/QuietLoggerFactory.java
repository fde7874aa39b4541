/*
 * Gives each tag a LogContext that shares one LogDispatcher. That dispatcher's mode provider
 * answers LOG_NEVER at every level, its repo and writer modes are disabled, and its other
 * collaborators are null. lazy returns an already computed Lazy, so get runs at once.
 */
package com.obvator.core.utils.ssl;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogModeProvider;

import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Loggers whose mode is LOG_NEVER and whose writer is disabled, so nothing is logged anywhere.
 */
public final class QuietLoggerFactory implements LoggerFactory {

    /**
     * The single INSTANCE, and with it one dispatcher, is shared by every test that uses it.
     */
    public static final QuietLoggerFactory INSTANCE = new QuietLoggerFactory();

    private final LogDispatcher dispatcher = new LogDispatcher(
            new LogModeProvider() {
                @Override public int getMaxMessageLength(int level) { return Integer.MAX_VALUE; }
                @Override public LogMode getLogMode(int level) { return LogMode.LOG_NEVER; }
            },
            () -> LogRepoMode.DISABLED, null, null, null, new Prefix("TEST"), null,
            () -> LogWriterMode.Disabled.INSTANCE, null, SensitiveLogMode.DependsOnBuildType);

    @Override
    public LogContext get(String tag) {
        return new LogContext(tag, dispatcher);
    }

    @Override
    public Lazy<LogContext> lazy(String tag) {
        return LazyKt.lazyOf(get(tag));
    }
}
