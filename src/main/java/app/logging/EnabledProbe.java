package app.logging;

import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.jvm.functions.Function0;

/**
 * Reads the current log mode on each check: logging is on only in LOG_ALWAYS.
 */
public final class EnabledProbe {
    public final Function0<LoggerFactory.LogMode> logMode;

    public EnabledProbe(Function0<LoggerFactory.LogMode> logMode) {
        this.logMode = logMode;
    }

    public final boolean isEnabled() {
        // The mode is read on every call, so a changed mode applies from the next check.
        return this.logMode.invoke() == LoggerFactory.LogMode.LOG_ALWAYS;
    }
}
