package clock;

/**
 * Wall-clock time source of the platform API.
 */
public interface Clock {
    /**
     * Milliseconds since the epoch.
     */
    long now();
}
