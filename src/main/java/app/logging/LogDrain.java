package app.logging;

/**
 * The log writer's side of the dispatcher: receives each formatted record to be written.
 */
public interface LogDrain {
    /**
     * The message arrives already cut by the formatter, and the tag without the prefix.
     */
    void write(String tag, String message, Throwable throwable, LogLevel level);
}
