package app.logging2;

import l7.Verbosity;

import kotlin.jvm.functions.Function0;

public final class LoggerConfig implements LogEntry2 {

    public final boolean enabled;

    public final boolean forceLog;

    public final Function0<Verbosity> minLevel;

    public final String tagPrefix;

    /**
     * The argument is not used; every field gets a fixed default, with logging disabled and an
     * empty tag prefix.
     */
    public LoggerConfig(Object ignored) {
        VerboseLevelProvider provider = VerboseLevelProvider.INSTANCE;
        this.enabled = false;
        this.forceLog = false;
        this.minLevel = provider;
        this.tagPrefix = "";
        this.sendLocal = this.logAll = this.forced = this.forceLog;
        this.sendRemote = this.enabled;
        this.tag = this.tagPrefix;
    }

    // The names the de-inlined log loops of some files read these fields under.
    public final boolean sendLocal;
    public final boolean logAll;
    public final boolean forced;
    public final boolean sendRemote;
    public final String tag;

    public LoggerConfig() {
        this(null);
    }

}
