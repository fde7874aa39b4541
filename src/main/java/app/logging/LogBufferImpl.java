package app.logging;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class LogBufferImpl implements CrashLogStore {
   @Override
   public final void install(LogSink sink) {
   }

   @Override
   public final Pair<List<LogRecord>, byte[]> takeNext() {
      return new Pair<>(CollectionsKt.emptyList(), null);
   }

   @Override
   public final List<Pair<Long, String>> readSavedLogs() {
      return CollectionsKt.emptyList();
   }
}
