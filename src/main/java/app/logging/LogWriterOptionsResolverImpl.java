/*
 * Provides the log writer mode, first from saved options and then from a remote log writer
 * service. On any platform other than OTHER, the first getMode call logs a setup line, restores
 * options from optionsSource into the volatile cachedMode and binds to the service. Once
 * connected, a listener stub is registered, so options the service pushes later also update
 * cachedMode. toLogWriterMode turns options into Enabled or Disabled and reports malformed ones as
 * errors. Until options arrive, getMode returns the constructor's default, and on OTHER it always
 * returns Disabled.
 */
package app.logging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.di.platform.AppContext;
import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;
import com.obvator.core.utils.RunOnceScope;

import logwriter.aidl.ILog;
import loglistener.ILogListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

import loggers.NamedLogger;

import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions;
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogRotationOptions;
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogWriterOptions;

import runonce.DefaultRunOnceScope;

public final class LogWriterOptionsResolverImpl implements LogWriterModeProvider {
   /**
    * Intent that names the service component, built lazily once and shared by all instances.
    */
   public static final Lazy serviceIntentLazy$delegate;
   public final LoggerFactory.LogWriterMode defaultMode;
   public final Context context;
   public final CoroutineDispatchers dispatchers;
   public final LogPlatformResolver platformResolver;
   public final LogWriterOptionsSource optionsSource;
   /**
    * Lets getMode run the restore-and-bind setup only once.
    */
   public final DefaultRunOnceScope runOnceGate;
   /**
    * Lazy holder for this class's logger, read through getLogger.
    */
   public final Lazy loggerLazy$delegate;
   public final Lazy platform$delegate;
   /**
    * Because the stub comes from a lazy value, one listener instance is created on the first
    * connection and reused by every later registration.
    */
   public final Lazy listenerLazy$delegate;
   /**
    * Connection passed to every bindService call: it rebinds after a dead binding and registers
    * the listener on connect.
    */
   public final ServiceConnection serviceConnection;
   /**
    * Latest mode from restored or pushed options; it stays null until either arrives, and getMode
    * then falls back to defaultMode. Written by the setup and the listener, and read by getMode
    * callers on any thread.
    */
   public volatile LoggerFactory.LogWriterMode cachedMode;

   static {
      serviceIntentLazy$delegate = LazyKt.lazy(ServiceIntentProvider.INSTANCE);
   }

   public LogWriterOptionsResolverImpl(LoggerFactory.LogWriterMode defaultMode, @AppContext Context context, CoroutineDispatchers dispatchers, LogPlatformResolver platformResolver, LogWriterOptionsSource optionsSource) {
      this.defaultMode = defaultMode;
      this.context = context;
      this.dispatchers = dispatchers;
      this.platformResolver = platformResolver;
      this.optionsSource = optionsSource;
      this.runOnceGate = new DefaultRunOnceScope();
      NamedLogger namedLogger = new NamedLogger("LogWriterOptionsResolverImpl");
      this.loggerLazy$delegate = LazyKt.lazy(namedLogger);
      // The platform is asked of the resolver on the first getMode call and then reused.
      final class CurrentPlatform extends Lambda implements Function0 {
         public CurrentPlatform() {
            super(0);
         }

         @Override
         public final Object invoke() {
            return LogWriterOptionsResolverImpl.this.platformResolver.getPlatform();
         }
      }
      CurrentPlatform currentPlatform = new CurrentPlatform();
      this.platform$delegate = LazyKt.lazy(currentPlatform);
      // The stub holds this resolver, so pushed options can update both cachedMode and the saved
      // options.
      final class ListenerProvider extends Lambda implements Function0 {
         public ListenerProvider() {
            super(0);
         }

         @Override
         public final Object invoke() {
            return new OptionsListenerStub(LogWriterOptionsResolverImpl.this);
         }
      }
      ListenerProvider listenerProvider = new ListenerProvider();
      this.listenerLazy$delegate = LazyKt.lazy(listenerProvider);
      this.serviceConnection = new ServiceConnection() {
         @Override
         public final void onBindingDied(ComponentName name) {
            ServiceConnection.super.onBindingDied(name);
            // The dead binding is released before binding again.
            LogWriterOptionsResolverImpl.this.context.unbindService(this);
            // Rebinding goes through bindToService, which launches the bind on the main dispatcher
            // instead of binding inline.
            LogWriterOptionsResolverImpl.this.bindToService();
         }

         @Override
         public final void onServiceConnected(ComponentName name, IBinder binder) {
            LogWriterOptionsResolverImpl resolver = LogWriterOptionsResolverImpl.this;
            LogContext logger = resolver.getLogger();
            LogCategory category = LogCategory.COMMON;
            LogDispatcher dispatcher = logger.dispatcher;
            LogLevel level = LogLevel.D;
            int priority = level.getPriority();
            // Same gating as every log line in this class. The text goes to the platform log and
            // its category when the mode for D's priority is LOG_ALWAYS, and to the file writer
            // when the writer accepts D. The message is formatted only if at least one of them
            // will use it.
            boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
            boolean writeToFile = dispatcher.isWriterEnabled(level);
            ILog log = null;
            if (logAlways || writeToFile) {
               String tag = logger.tag;
               String message = dispatcher.formatter.format(priority, tag, "onServiceConnected");
               if (logAlways) {
                  String prefixedTag = dispatcher.prefixTag(tag);
                  dispatcher.platformLog.d(prefixedTag, message, null);
                  dispatcher.logToCategory(category, tag, message);
               }
               if (writeToFile) {
                  dispatcher.logWriter.write(tag, message, null, level);
               }
            }
            if (binder != null) {
               // A binder from this process returns its local ILog, which is used directly;
               // otherwise a proxy wraps the binder for cross-process calls.
               IInterface localInterface = binder.queryLocalInterface("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
               log = localInterface != null && localInterface instanceof ILog ? (ILog) localInterface : new ILog.Stub.Proxy(binder);
            }
            try {
               if (false) {
                  throw (DeadObjectException) null;
               }
               // Registers the listener so the service can push later option changes; a
               // DeadObjectException means the service died, and the catch starts a fresh bind.
               log.registerListener((ILogListener) resolver.listenerLazy$delegate.getValue());
            } catch (DeadObjectException e) {
               resolver.bindToService();
            }
         }

         @Override
         public final void onServiceDisconnected(ComponentName name) {
         }
      };
   }

   /**
    * Builds a multi-line description of the options for logging. Status 2 reads enabled and 1
    * reads disabled, while any other value leaves the status blank. Writer and rotation lines are
    * added only when those nested objects exist; for example, status 2 with level 3 and no
    * rotation gives "status : enabled" followed by "minLogLevelToWrite : 3".
    */
   public static String describeOptions(AppLogWriterOptions options) {
      StringBuilder builder = new StringBuilder("status : ");
      int status = options.status;
      if (status == 2) {
         builder.append("enabled");
      } else if (status == 1) {
         builder.append("disabled");
      }
      if (options.logWriterOptions != null) {
         builder.append("\nminLogLevelToWrite : " + options.logWriterOptions.minLogLevelToWrite);
         if (options.logWriterOptions.logRotationOptions != null) {
            builder.append("\nlogFileSizeInMegabytes : "
                    + options.logWriterOptions.logRotationOptions.logFileSizeInMegabytes);
            builder.append("\nlogFilesMaxCount : " + options.logWriterOptions.logRotationOptions.logFilesMaxCount);
         }
      }
      return builder.toString();
   }

   @Override
   public final LoggerFactory.LogWriterMode getMode() {
      // On OTHER nothing is restored and no bind happens.
      if ((LogPlatformResolver.Platform) this.platform$delegate.getValue() == LogPlatformResolver.Platform.OTHER) {
         return LoggerFactory.LogWriterMode.Disabled.INSTANCE;
      }
      DefaultRunOnceScope gate = this.runOnceGate;
      // Restores the saved options and binds to the log writer service once
      final class OptionsSetup extends Lambda implements Function0 {
         public OptionsSetup() {
            super(0);
         }

         @Override
         public final Object invoke() {
            // The setup first logs "setup" at D, using the same gating as onServiceConnected.
            LogWriterOptionsResolverImpl resolver = LogWriterOptionsResolverImpl.this;
            LogContext logger = resolver.getLogger();
            LogCategory category = LogCategory.COMMON;
            LogDispatcher dispatcher = logger.dispatcher;
            String tag = logger.tag;
            LogLevel level = LogLevel.D;
            int priority = level.getPriority();
            LoggerFactory.LogMode mode = dispatcher.modeProvider.getLogMode(priority);
            LoggerFactory.LogMode logAlwaysMode = LoggerFactory.LogMode.LOG_ALWAYS;
            boolean logAlways = mode == logAlwaysMode;
            boolean writeToFile = dispatcher.isWriterEnabled(level);
            if (logAlways || writeToFile) {
               String message = dispatcher.formatter.format(priority, tag, "setup");
               if (logAlways) {
                  dispatcher.platformLog.d(dispatcher.prefixTag(tag), message, null);
                  dispatcher.logToCategory(category, tag, message);
               }
               if (writeToFile) {
                  dispatcher.logWriter.write(tag, message, null, level);
               }
            }
            // Options saved earlier may be null on a first start; in that case cachedMode is left
            // untouched, and getMode keeps returning the default until the service pushes options.
            AppLogWriterOptions options = resolver.optionsSource.getOptions();
            if (options != null) {
               LogContext restoredLogger = resolver.getLogger();
               LogDispatcher restoredDispatcher = restoredLogger.dispatcher;
               String restoredTag = restoredLogger.tag;
               int restoredPriority = level.getPriority();
               boolean restoredLogAlways = restoredDispatcher.modeProvider.getLogMode(restoredPriority) == logAlwaysMode;
               boolean restoredWriteToFile = restoredDispatcher.isWriterEnabled(level);
               if (restoredLogAlways || restoredWriteToFile) {
                  String text = "restored = ".concat(LogWriterOptionsResolverImpl.describeOptions(options));
                  String message = restoredDispatcher.formatter.format(restoredPriority, restoredTag, text);
                  if (restoredLogAlways) {
                     restoredDispatcher.platformLog.d(restoredDispatcher.prefixTag(restoredTag), message, null);
                     restoredDispatcher.logToCategory(category, restoredTag, message);
                  }
                  if (restoredWriteToFile) {
                     restoredDispatcher.logWriter.write(restoredTag, message, null, level);
                  }
               }
               // Restored options take effect before the service connects, so early log calls
               // already use the last known mode.
               resolver.cachedMode = resolver.toLogWriterMode(options);
            }
            // The bind is started whether or not options were restored.
            resolver.bindToService();
            return Unit.INSTANCE;
         }
      }
      OptionsSetup setup = new OptionsSetup();
      // The cache is read after the gate, so the very first call already sees any restored mode.
      RunOnceScope.DefaultImpls.invoke(gate, setup);
      LoggerFactory.LogWriterMode mode = this.cachedMode;
      // A null cache means no options yet, so the constructor's default applies.
      return mode == null ? this.defaultMode : mode;
   }

   public final LogContext getLogger() {
      return (LogContext) this.loggerLazy$delegate.getValue();
   }

   /**
    * Launches a coroutine on the main dispatcher, in a new scope with a supervisor job, and that
    * coroutine calls bindService with the shared intent and connection. Called from the first
    * setup, after a dead binding and after a DeadObjectException on registration.
    */
   public final void bindToService() {
      @DebugMetadata(c = "com.obvator.core.logging.domain.LogWriterOptionsResolverImpl$subscribeToOptions$1", f = "LogWriterOptionsResolverImpl.kt", l = {}, m = "invokeSuspend")
      final class BindServiceTask extends SuspendLambda implements Function2<Object, Object, Object> {
         public BindServiceTask(Continuation<? super BindServiceTask> continuation) {
            super(2, (Continuation) continuation);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new BindServiceTask((Continuation) continuation);
         }

         @Override
         public final Object invoke(Object scope, Object continuation) {
            return ((BindServiceTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            LogWriterOptionsResolverImpl resolver = LogWriterOptionsResolverImpl.this;
            // Flag 1 is BIND_AUTO_CREATE, so the service is created if it is not already running.
            resolver.context.bindService((Intent) LogWriterOptionsResolverImpl.serviceIntentLazy$delegate.getValue(), resolver.serviceConnection, 1);
            return Unit.INSTANCE;
         }
      }
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(SupervisorKt.SupervisorJob(null), this.dispatchers.getMain())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindServiceTask(null));
   }

   /**
    * Maps options to a mode. Status 1 gives Disabled. Status 2 gives Enabled with rotation file
    * size, file count and minimum level, but only when both writer and rotation options exist; any
    * other status, or a missing nested object, is reported at E and gives Disabled. For example,
    * status 2 with size 10, count 5 and level 4 yields Enabled(10, 5, 4).
    */
   public final LoggerFactory.LogWriterMode toLogWriterMode(AppLogWriterOptions options) {
      int status = options.status;
      LoggerFactory.LogWriterMode mode;
      if (status != 1) {
         LogLevel level = LogLevel.E;
         if (status != 2) {
            LogContext logger = this.getLogger();
            LogCategory category = LogCategory.COMMON;
            String text = "unknown status " + options.status;
            // reportError runs before the regular error line and is independent of the log mode
            // gating that follows.
            logger.dispatcher.reportError(text, null);
            int priority = level.getPriority();
            LogDispatcher dispatcher = logger.dispatcher;
            boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
            boolean writeToFile = dispatcher.isWriterEnabled(level);
            if (logAlways || writeToFile) {
               String tag = logger.tag;
               String message = dispatcher.formatter.format(priority, tag, text);
               if (logAlways) {
                  String prefixedTag = dispatcher.prefixTag(tag);
                  dispatcher.platformLog.e(prefixedTag, message, null);
                  dispatcher.logToCategory(category, tag, message);
               }
               if (writeToFile) {
                  dispatcher.logWriter.write(tag, message, null, level);
               }
            }
            mode = LoggerFactory.LogWriterMode.Disabled.INSTANCE;
         } else {
            LogWriterOptions writerOptions = options.logWriterOptions;
            if (writerOptions == null) {
               LogContext logger = this.getLogger();
               LogCategory category = LogCategory.COMMON;
               logger.dispatcher.reportError("status ENABLED, but appOptions is null", null);
               int priority = level.getPriority();
               LogDispatcher dispatcher = logger.dispatcher;
               boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
               boolean writeToFile = dispatcher.isWriterEnabled(level);
               if (logAlways || writeToFile) {
                  String tag = logger.tag;
                  String message = dispatcher.formatter.format(priority, tag, "status ENABLED, but appOptions is null");
                  if (logAlways) {
                     String prefixedTag = dispatcher.prefixTag(tag);
                     dispatcher.platformLog.e(prefixedTag, message, null);
                     dispatcher.logToCategory(category, tag, message);
                  }
                  if (writeToFile) {
                     dispatcher.logWriter.write(tag, message, null, level);
                  }
               }
               // Returns at once, since without writer options there is no level or rotation data
               // to build Enabled from.
               return LoggerFactory.LogWriterMode.Disabled.INSTANCE;
            }
            LogRotationOptions rotationOptions = writerOptions.logRotationOptions;
            if (rotationOptions == null) {
               LogContext logger = this.getLogger();
               LogCategory category = LogCategory.COMMON;
               logger.dispatcher.reportError("status ENABLED, but rotationOptions is null", null);
               int priority = level.getPriority();
               LogDispatcher dispatcher = logger.dispatcher;
               boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
               boolean writeToFile = dispatcher.isWriterEnabled(level);
               if (logAlways || writeToFile) {
                  String tag = logger.tag;
                  String message = dispatcher.formatter.format(priority, tag, "status ENABLED, but rotationOptions is null");
                  if (logAlways) {
                     String prefixedTag = dispatcher.prefixTag(tag);
                     dispatcher.platformLog.e(prefixedTag, message, null);
                     dispatcher.logToCategory(category, tag, message);
                  }
                  if (writeToFile) {
                     dispatcher.logWriter.write(tag, message, null, level);
                  }
               }
               // Writer options exist, but without rotation sizes the Enabled mode cannot be
               // built, so the result is Disabled.
               return LoggerFactory.LogWriterMode.Disabled.INSTANCE;
            }
            mode = new LoggerFactory.LogWriterMode.Enabled(rotationOptions.logFileSizeInMegabytes,
                    rotationOptions.logFilesMaxCount, writerOptions.minLogLevelToWrite);
         }
      } else {
         mode = LoggerFactory.LogWriterMode.Disabled.INSTANCE;
      }
      return mode;
   }

   /**
    * Supplies the intent for binding; the component is set directly, because bindService needs an
    * explicit intent.
    */
   public static final class ServiceIntentProvider extends Lambda implements Function0 {
      public static final ServiceIntentProvider INSTANCE;

      static {
         INSTANCE = new ServiceIntentProvider();
      }

      public ServiceIntentProvider() {
         super(0);
      }

      @Override
      public final Object invoke() {
         Intent intent = new Intent();
         intent.setComponent(new ComponentName("ru.evlatix.services", "ru.evlatix.services.log.writer.LogWriterService"));
         return intent;
      }
   }
}
