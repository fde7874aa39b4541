/*
 * Chooses the log mode and the message length limit for each priority from the device platform and
 * two secure settings: a logging-enabled flag and a minimum level. On any platform other than
 * OTHER, the first getLogMode call reads both settings through the shared reader and registers
 * main-looper content observers that rewrite the volatile cached values whenever a setting
 * changes. A run-once gate keeps that setup from repeating, so later calls only read the caches.
 * The platform is resolved lazily once, and it decides whether the settings are consulted at all.
 */
package app.logging;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvator.core.di.platform.AppContext;
import com.obvator.core.logging.domain.LoggerFactory;
import com.obvator.core.utils.RunOnceScope;

import javax.inject.Provider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import runonce.DefaultRunOnceScope;

public final class LogModeResolverImpl implements LogModeProvider {
   // The two setting names are hidden (their encoded bytes are empty in this copy) and are not
   // decoded here, so both read as the empty name.
   public static final String LOGGING_ENABLED_KEY = "";
   public static final String LOGGING_LEVEL_KEY = "";
   public final Context context;
   /**
    * Supplies the mode used whenever the settings do not mute a priority; each call asks the
    * injected provider again.
    */
   public final Function0<LoggerFactory.LogMode> defaultMode;
   public final LogPlatformResolver platformResolver;
   public final Function1<String, Integer> secureSettingReader;
   public final Lazy enabledUri$delegate;
   public final Lazy levelUri$delegate;
   /**
    * Guards the one-time settings read and observer registration done in getLogMode.
    */
   public final DefaultRunOnceScope runOnceGate;
   public final Lazy platform$delegate;
   /**
    * Written by the setup on the calling thread and by LevelSettingObserver on the main looper,
    * and read by getLogMode on any thread, hence volatile. Null means the level setting is
    * missing, so no priority is muted by level.
    */
   public volatile Integer cachedLevel;
   /**
    * Null means the enabled setting is unset or holds a value other than 0 or 1, and getLogMode
    * treats that like enabled.
    */
   public volatile Boolean cachedEnabled;

   public LogModeResolverImpl(@AppContext Context context, Provider<LoggerFactory.LogMode> provider, LogPlatformResolver platformResolver) {
      DefaultModeSupplier defaultModeSupplier = new DefaultModeSupplier(provider);
      SecureSettingReader settingReader = new SecureSettingReader(context);
      this.context = context;
      this.defaultMode = defaultModeSupplier;
      this.platformResolver = platformResolver;
      this.secureSettingReader = settingReader;
      this.enabledUri$delegate = LazyKt.lazy(EnabledUriProvider.INSTANCE);
      this.levelUri$delegate = LazyKt.lazy(LevelUriProvider.INSTANCE);
      this.runOnceGate = new DefaultRunOnceScope();
      this.platform$delegate = LazyKt.lazy(new PlatformSupplier(this));
   }

   // 1 means enabled, 0 disabled, anything else or a missing setting means not set
   public static final Boolean readEnabledSetting(LogModeResolverImpl resolver) {
      // Shared by the one-time setup and EnabledSettingObserver, so both map the setting the same
      // way.
      Integer value = resolver.secureSettingReader.invoke(LOGGING_ENABLED_KEY);
      return value == null || value.intValue() != 1
              ? value == null || value.intValue() != 0 ? null : Boolean.FALSE : Boolean.TRUE;
   }

   @Override
   public final int getMaxMessageLength(int level) {
      // Only the OTHER platform or VERBOSE priority lifts the limit. On any other platform, DEBUG
      // (3) gets 4096, while VERBOSE (2), or any priority on OTHER, gets Integer.MAX_VALUE.
      if ((LogPlatformResolver.Platform) this.platform$delegate.getValue() != LogPlatformResolver.Platform.OTHER && level != Log.VERBOSE) {
         return 4096;
      }
      return Integer.MAX_VALUE;
   }

   @Override
   public final LoggerFactory.LogMode getLogMode(int level) {
      // On OTHER the settings are never read and no observers are registered, so the default mode
      // applies to every priority.
      if ((LogPlatformResolver.Platform) this.platform$delegate.getValue() == LogPlatformResolver.Platform.OTHER) {
         return this.defaultMode.invoke();
      }
      DefaultRunOnceScope gate = this.runOnceGate;
      // Reads both settings once and then follows their changes
      final class ObserverSetup extends Lambda implements Function0 {
         public ObserverSetup() {
            super(0);
         }

         @Override
         public final Object invoke() {
            LogModeResolverImpl resolver = LogModeResolverImpl.this;
            resolver.cachedEnabled = LogModeResolverImpl.readEnabledSetting(resolver);
            resolver.cachedLevel = resolver.secureSettingReader.invoke(LogModeResolverImpl.LOGGING_LEVEL_KEY);
            ContentResolver contentResolver = LogModeResolverImpl.this.context.getContentResolver();
            Uri enabledUri = (Uri) LogModeResolverImpl.this.enabledUri$delegate.getValue();
            // Observer callbacks are delivered on the main looper, whichever thread ran this
            // setup.
            Handler handler = new Handler(Looper.getMainLooper());
            contentResolver.registerContentObserver(enabledUri, false, new EnabledSettingObserver(LogModeResolverImpl.this, handler));
            ContentResolver levelContentResolver = LogModeResolverImpl.this.context.getContentResolver();
            Uri levelUri = (Uri) LogModeResolverImpl.this.levelUri$delegate.getValue();
            Handler levelHandler = new Handler(Looper.getMainLooper());
            levelContentResolver.registerContentObserver(levelUri, false, new LevelSettingObserver(LogModeResolverImpl.this, levelHandler));
            return Unit.INSTANCE;
         }
      }
      ObserverSetup setup = new ObserverSetup();
      // Setup goes through the gate so that settings are not re-read and observers are not
      // registered again on every call. The values read next come from it or from later observer
      // updates.
      RunOnceScope.DefaultImpls.invoke(gate, setup);
      Integer minLevel = this.cachedLevel;
      Boolean enabled = this.cachedEnabled;
      LoggerFactory.LogMode mode;
      // An unset flag counts as enabled, and then a priority below the cached minimum is muted.
      // With a minimum of 4, priority 3 gives LOG_NEVER and priority 5 gets the default mode; with
      // no minimum, every priority gets the default.
      if (enabled == null ? true : Intrinsics.areEqual(enabled, Boolean.TRUE)) {
         mode = minLevel != null && level < minLevel.intValue() ? LoggerFactory.LogMode.LOG_NEVER : this.defaultMode.invoke();
      } else {
         if (!Intrinsics.areEqual(enabled, Boolean.FALSE)) {
            throw new NoWhenBranchMatchedException();
         }
         // An explicit 0 in the enabled setting mutes every priority, whatever the level setting
         // holds.
         mode = LoggerFactory.LogMode.LOG_NEVER;
      }
      return mode;
   }

   /**
    * Adapts the injected Provider to a Function0, so defaultMode can be called like a plain
    * function.
    */
   public static final class DefaultModeSupplier extends Lambda implements Function0 {
      public final Provider<LoggerFactory.LogMode> provider;

      public DefaultModeSupplier(Provider<LoggerFactory.LogMode> provider) {
         super(0);
         this.provider = provider;
      }

      @Override
      public final Object invoke() {
         return this.provider.get();
      }
   }
}
