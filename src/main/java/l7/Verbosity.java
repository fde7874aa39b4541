package l7;

/**
 * Log levels of the common logger; an output logs a message when its minimum level's priority is
 * at most the message's.
 */
public enum Verbosity {
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARN(4),
    ERROR(5);

    /**
     * Runs from 1 to 5; a higher priority is more severe.
     */
    public final int priority;

    Verbosity(int priority) {
        this.priority = priority;
    }
}
