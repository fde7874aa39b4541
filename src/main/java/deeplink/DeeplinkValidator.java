package deeplink;

/**
 * Checks whether a deeplink string has a handler. Implementations may also act on it.
 */
public interface DeeplinkValidator {
    boolean canOpen(String key);

    /** The view model's name for {@link #canOpen}. */
    default boolean isValid(String key) {
        return canOpen(key);
    }
}
