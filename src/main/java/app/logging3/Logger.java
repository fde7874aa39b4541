/*
 * Filters messages against a fixed minimum level before calling the subclass's emit().
 */
package app.logging3;

public abstract class Logger {

    public final LogLevel level;

    public abstract void emit();

    public Logger(final LogLevel level) {
        this.level = level;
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
        // Enabled when the message level is at or above the logger level, e.g. an INFO logger
        // skips DEBUG but passes ERROR.
        return level.compareTo(messageLevel) <= 0;
    }
}
