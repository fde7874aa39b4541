package app.logging;

import java.io.FileNotFoundException;
import java.util.List;

import kotlin.Pair;

/**
 * Saves the unwritten records of a crash and gives them back on the next start.
 */
public interface UnwrittenRecordsPersister {
    void write(Pair<List<LogRecord>, byte[]> recordsWithBuffer);

    /**
     * Declared to throw FileNotFoundException, which every caller must handle.
     */
    Pair<List<LogRecord>, byte[]> pop() throws FileNotFoundException;
}
