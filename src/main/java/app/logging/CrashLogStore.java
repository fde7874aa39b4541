/*
 * Contract for crash storage: install takes the source of unwritten records, and both readers may
 * throw FileNotFoundException.
 */
package app.logging;

import java.io.FileNotFoundException;
import java.util.List;

import kotlin.Pair;

public interface CrashLogStore {

    void install(UnwrittenRecordsSource recordsSource);

    Pair<List<LogRecord>, byte[]> popUnwritten() throws FileNotFoundException;

    List<Pair<Long, String>> readSavedLogs() throws FileNotFoundException;
}
