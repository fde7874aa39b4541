/*
 * Singleton supplier that returns the content URI of the logging-enabled secure setting;
 * LogModeResolverImpl wraps it in a lazy value and registers an observer on that URI.
 */
package app.logging;

import android.net.Uri;
import android.provider.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnabledUriProvider extends Lambda implements Function0 {
   public static final EnabledUriProvider INSTANCE;

   static {
      INSTANCE = new EnabledUriProvider();
   }

   public EnabledUriProvider() {
      super(0);
   }

   @Override
   public final Uri invoke() {
      return Settings.Secure.getUriFor(LogModeResolverImpl.LOGGING_ENABLED_KEY);
   }
}
