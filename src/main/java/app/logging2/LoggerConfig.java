/*
 * Logcat output settings for LogEntry; both constructors set the same values: forceLog off, no tag
 * prefix and a minimum level that is always VERBOSE.
 */
package app.logging2;

import l7.Verbosity;

import kotlin.jvm.functions.Function0;

public final class LoggerConfig implements LogOutput {

    public final boolean enabled;

    public final boolean forceLog;

    public final Function0<Verbosity> minLevel;

    public final String tagPrefix;

    public LoggerConfig(Object ignored) {
        VerboseLevelProvider provider = VerboseLevelProvider.INSTANCE;
        this.enabled = false;
        this.forceLog = false;
        this.minLevel = provider;
        this.tagPrefix = "";
    }

    public LoggerConfig() {
        this(null);
    }

}
