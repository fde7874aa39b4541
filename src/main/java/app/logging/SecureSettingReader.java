/*
 * Reads an integer secure setting by name through the context's content resolver.
 * LogModeResolverImpl uses it for both the enabled flag and the minimum level, including in their
 * observers.
 */
package app.logging;

import android.content.Context;
import android.provider.Settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SecureSettingReader extends Lambda implements Function1 {
   public final Context context;

   public SecureSettingReader(Context context) {
      super(1);
      this.context = context;
   }

   @Override
   public final Object invoke(Object key) {
      String name = (String) key;
      Integer value = null;
      try {
         // getInt without a default throws when the name is absent, which is why the catch is
         // needed.
         value = Settings.Secure.getInt(this.context.getContentResolver(), name);
      } catch (Settings.SettingNotFoundException e) {
         // a missing setting reads as null
      }
      return value;
   }
}
