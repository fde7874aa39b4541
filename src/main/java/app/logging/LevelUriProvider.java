/*
 * Singleton supplier that returns the content URI of the logging level secure setting, which
 * LogModeResolverImpl resolves lazily and then observes for changes.
 */
package app.logging;

import android.net.Uri;
import android.provider.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LevelUriProvider extends Lambda implements Function0 {
   public static final LevelUriProvider INSTANCE;

   static {
      INSTANCE = new LevelUriProvider();
   }

   public LevelUriProvider() {
      super(0);
   }

   @Override
   public final Uri invoke() {
      return Settings.Secure.getUriFor(LogModeResolverImpl.LOGGING_LEVEL_KEY);
   }
}
