package app.logging;

import java.util.List;

import kotlin.Pair;

/**
 * Gives the crash handler the records not yet written, with the pending bytes, when a crash
 * happens.
 */
public interface UnwrittenRecordsSource {
    /**
     * The bytes are null when no text is pending; the list may be empty.
     */
    Pair<List<LogRecord>, byte[]> takeUnwritten(Throwable throwable);
}
