package app.logging3;

public abstract class Logger {

    public final LogLevel debug;

    public abstract void emit();

    public Logger(final LogLevel level) {
        this.debug = level;
    }

    public final void debug(final String message) {
        log(LogLevel.DEBUG, message);
    }

    public final void log(final LogLevel level, final String message) {
        if (isEnabled(level)) {
            emit();
        }
    }

    public final boolean isEnabled(final LogLevel messageLevel) {
        // A message passes when its level is at or above the threshold, e.g. threshold INFO admits
        // INFO and ERROR but not DEBUG.
        return debug.compareTo(messageLevel) <= 0;
    }
}
