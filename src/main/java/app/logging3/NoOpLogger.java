/*
 * A logger fixed at level NONE whose emit() does nothing.
 */
package app.logging3;

public final class NoOpLogger extends Logger {

    public NoOpLogger() {
        super(LogLevel.NONE);
    }

    @Override
    public final void emit() {
        // No-op
    }
}
