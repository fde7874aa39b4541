/*
 * LogDrain whose write ignores its tag, message, throwable and level.
 */
package app.logging;

public final class NoOpLogSink implements LogDrain {
    @Override
    public final void write(String tag, String message, Throwable throwable, LogLevel level) {
    }
}
