package app.logging;

/**
 * Shared helpers. Only the null checks of the generated component code are here so far: each
 * throws NullPointerException when a provider or component method gives null where a value is
 * required.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** A value read from another component (or its dependencies) must not be null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }

    /** Same check as {@link #checkNotNull}, under the name some providers use. */
    public static <T> T checkProvidedNotNull(T value) {
        return checkNotNull(value);
    }

    /** Same check as {@link #checkNotNull}, for values read from a dependencies object. */
    public static <T> T requireNonNullFromDependency(T value) {
        return checkNotNull(value);
    }

    /** A value built by a provider method must not be null. */
    public static <T> T checkNotNullProvided(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Same check as {@link #checkNotNullProvided}, under the name some providers use. */
    public static <T> T requireNonNull(T value) {
        return checkNotNullProvided(value);
    }
}
