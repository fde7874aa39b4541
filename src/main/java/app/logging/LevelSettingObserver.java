/*
 * Content observer that, when notified, re-reads the minimum logging level secure setting through
 * the resolver's reader and stores it, possibly null, as the cached level.
 */
package app.logging;

import android.database.ContentObserver;
import android.os.Handler;

public final class LevelSettingObserver extends ContentObserver {
   public final LogModeResolverImpl resolver;

   public LevelSettingObserver(LogModeResolverImpl resolver, Handler handler) {
      super(handler);
      this.resolver = resolver;
   }

   @Override
   public final void onChange(boolean selfChange) {
      super.onChange(selfChange);
      resolver.cachedLevel = resolver.secureSettingReader.invoke(LogModeResolverImpl.LOGGING_LEVEL_KEY);
   }
}
