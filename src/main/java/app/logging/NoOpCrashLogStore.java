/*
 * Crash log store that does nothing: install ignores the source, popUnwritten returns an empty
 * record list with null bytes, and readSavedLogs returns an empty list.
 */
package app.logging;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class NoOpCrashLogStore implements CrashLogStore {
   @Override
   public final void install(UnwrittenRecordsSource recordsSource) {
   }

   @Override
   public final Pair<List<LogRecord>, byte[]> popUnwritten() {
      return new Pair<>(CollectionsKt.emptyList(), null);
   }

   @Override
   public final List<Pair<Long, String>> readSavedLogs() {
      return CollectionsKt.emptyList();
   }
}
