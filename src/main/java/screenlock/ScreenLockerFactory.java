package screenlock;

/**
 * Screen locking of the platform API. No caller uses a member of it yet.
 */
public final class ScreenLockerFactory {
    /**
     * Held as a plain Object. This class stores it and never reads it.
     */
    public final Object loggerFactory;

    public ScreenLockerFactory(Object loggerFactory) {
        this.loggerFactory = loggerFactory;
    }
}
