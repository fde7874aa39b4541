/*
 * Content observer that, on each change notification, re-reads the logging-enabled secure setting
 * and stores the mapped result in the resolver's cached enabled flag.
 */
package app.logging;

import android.database.ContentObserver;
import android.os.Handler;

public final class EnabledSettingObserver extends ContentObserver {
   public final LogModeResolverImpl resolver;

   public EnabledSettingObserver(LogModeResolverImpl resolver, Handler handler) {
      super(handler);
      this.resolver = resolver;
   }

   @Override
   public final void onChange(boolean selfChange) {
      super.onChange(selfChange);
      resolver.cachedEnabled = LogModeResolverImpl.readEnabledSetting(resolver);
   }
}
