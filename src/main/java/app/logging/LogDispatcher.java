package app.logging;

import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.logging.domain.CoreLogger;
import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.jvm.functions.Function0;

/**
 * Shared by every LogContext of one logger factory. A call logs to logcat (platformLog) and to the
 * in-memory repo when the mode for its level is LOG_ALWAYS, to the log writer when writing is
 * enabled for its level; errors are also handed to analytics.
 */
public final class LogDispatcher {
    public final LogModeProvider modeProvider;
    public final Function0<LoggerFactory.LogRepoMode> repoMode;
    public final Analytics analytics;
    public final LogRepo logRepo;
    public final CoreLogger platformLog;
    public final LoggerFactory.Prefix prefix;
    public final LogDrain logWriter;
    public final LogWriterModeProvider writerModeProvider;
    public final LogFormatter formatter;
    public final LoggerFactory.SensitiveLogMode sensitiveLogMode;

    /**
     * Modes are read through providers on each call, so a changed mode needs no new dispatcher.
     */
    public LogDispatcher(LogModeProvider modeProvider, Function0<LoggerFactory.LogRepoMode> repoMode, Analytics analytics, LogRepo logRepo, CoreLogger platformLog, LoggerFactory.Prefix prefix, LogDrain logWriter, LogWriterModeProvider writerModeProvider, LogFormatter formatter, LoggerFactory.SensitiveLogMode sensitiveLogMode) {
        this.modeProvider = modeProvider;
        this.repoMode = repoMode;
        this.analytics = analytics;
        this.logRepo = logRepo;
        this.platformLog = platformLog;
        this.prefix = prefix;
        this.logWriter = logWriter;
        this.writerModeProvider = writerModeProvider;
        this.formatter = formatter;
        this.sensitiveLogMode = sensitiveLogMode;
    }

    /**
     * The logcat tag: the prefix, a slash, then the logger's tag ("SDA/Tag").
     */
    public final String prefixTag(String tag) {
        return this.prefix.getValue() + "/" + tag;
    }

    /**
     * Adds the line to the in-memory repo when the repo mode is ENABLED.
     */
    public final void logToCategory(LogCategory category, String tag, String message) {
        // Read on each call, so the repo can be switched on or off at run time.
        if (this.repoMode.invoke() == LoggerFactory.LogRepoMode.ENABLED) {
            this.logRepo.log(category, tag, message);
        }
    }

    /**
     * True when the writer mode is Enabled and the level reaches its minimum level to write.
     */
    public final boolean isWriterEnabled(LogLevel level) {
        LoggerFactory.LogWriterMode mode = this.writerModeProvider.getMode();
        // Other modes never write, whatever the level. Example: minimum 4 takes I (4), W (5) and E
        // (6), but not D (3).
        return mode instanceof LoggerFactory.LogWriterMode.Enabled
                && level.getPriority() >= ((LoggerFactory.LogWriterMode.Enabled) mode).getMinLogLevelToWrite();
    }

    /**
     * Hands an error to analytics: the message, then the throwable when there is one.
     */
    public final void reportError(String message, Throwable throwable) {
        // The message goes even without a throwable; with one, analytics gets both, message first.
        this.analytics.logMessage(message);
        if (throwable != null) {
            this.analytics.logError(throwable);
        }
    }

    /**
     * Sends a formatted line to logcat at the given level.
     */
    public final void toPlatformLog(LogLevel level, String tag, String message, Throwable throwable) {
        switch (level) {
            case V:
                this.platformLog.v(tag, message, throwable);
                break;
            case D:
                this.platformLog.d(tag, message, throwable);
                break;
            case I:
                this.platformLog.i(tag, message, throwable);
                break;
            case W:
                this.platformLog.w(tag, message, throwable);
                break;
            // E and any level without its own case go to e, so a new LogLevel logs as an error
            // until it is given a case.
            default:
                this.platformLog.e(tag, message, throwable);
                break;
        }
    }
}
