package tags;

/**
 * Joins a log output's tag prefix and a logger's tag into the logcat tag.
 */
public final class TagJoiner {
    public static String join(String prefix, String tag) {
        // Plain concatenation without a separator; a null part becomes "null".
        return prefix + tag;
    }
}
