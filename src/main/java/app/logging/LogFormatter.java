package app.logging;

/**
 * Formats a message for the logcat, repo and writer outputs: a message longer than the mode
 * provider's limit for its level is cut to that length.
 */
public final class LogFormatter {
    public final LogModeProvider modeProvider;

    public LogFormatter(LogModeProvider modeProvider) {
        this.modeProvider = modeProvider;
    }

    public final String format(int priority, String tag, String message) {
        int maxLength = this.modeProvider.getMaxMessageLength(priority);
        // Example: limit 4 cuts "abcdefg" to "abcd"; limit 0 gives ""; a negative limit makes
        // substring throw.
        return message.length() > maxLength ? message.substring(0, maxLength) : message;
    }
}
