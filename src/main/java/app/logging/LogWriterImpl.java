package app.logging;

import android.content.Context;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.CoreLogger;

/**
 * The log writer of the TV platform (records handed to the system's LogWriterService). Only the
 * construction that LogWriterFactoryProvider performs is here so far; the writing itself, the
 * service binding and the replay of unwritten records come with the log writer's own work, and
 * off the TV platform (OTHER) the factory hands out NoOpLogSink instead.
 */
public final class LogWriterImpl {
    public final String prefix;
    public final Context context;
    public final int debuggableLevel;
    public final CoroutineDispatchers dispatchers;
    public final LoggerConfig loggerConfig;
    public final LogWriterModeProvider modeProvider;
    public final CrashLogStore listener;

    public LogWriterImpl(String prefix, Context context, int debuggableLevel, CoroutineDispatchers dispatchers, LoggerConfig loggerConfig, LogWriterModeProvider modeProvider, CrashLogStore listener) {
        this.prefix = prefix;
        this.context = context;
        this.debuggableLevel = debuggableLevel;
        this.dispatchers = dispatchers;
        this.loggerConfig = loggerConfig;
        this.modeProvider = modeProvider;
        this.listener = listener;
    }

    /**
     * The writer's own logger: the platform logger, on while the log mode is LOG_ALWAYS, under the
     * writer's tag.
     */
    public static final class LoggerConfig {
        public final CoreLogger coreLogger;
        public final EnabledProbe enabledProbe;
        public final String tag;

        public LoggerConfig(CoreLogger coreLogger, EnabledProbe enabledProbe, String tag) {
            this.coreLogger = coreLogger;
            this.enabledProbe = enabledProbe;
            this.tag = tag;
        }
    }
}
