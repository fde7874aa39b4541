/*
 * Chooses and builds the notification command handler as a Koin definition. It first tries a
 * waiter over the V2 notification service in one package, and if connect returns false it swaps in
 * a waiter over the V2 service of the system UI package. It writes the result of a second connect
 * call on the kept waiter to each output of a "StarNotificationManager" log entry. It then returns
 * either a V2 handler over that waiter or a legacy handler over a new waiter for the older
 * service.
 */
package app.di2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import analytics.AnalyticsUtils;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.logging.domain.LoggerFactory;
import convert.NotificationMapper;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import format.LogFormatter;
import app.notification.NotificationCommandHandlerImpl;
import app.notification.NotificationCommandHandlerV2Impl;
import app.notification.NotificationServiceBinderConverter;
import app.notification.NotificationServiceV2BinderConverter;
import notificationv1.NotificationService;
import app.notification2.NotificationServiceV2;
import app.binder.ComponentIntents;
import app.binder.ServiceBinding;
import app.binder.ServiceConnectionWaiter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;


public final class StarNotificationFactory extends Lambda implements Function2 {
    public static final StarNotificationFactory INSTANCE = new StarNotificationFactory();

    public StarNotificationFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        // This entry carries the hasV2Service message and is later handed to the legacy handler,
        // while the bindings and waiters get entries named after the service interface.
        LogEntry logger = LogEntry.create("StarNotificationManager");
        // The bindings receive the application context, so they do not keep the resolved Context
        // itself.
        Context applicationContext = context.getApplicationContext();
        Intent intent = ComponentIntents.createBindIntent("ru.evlatix.services",
                "ru.evlatix.services.notification.service.SystemUINotificationServiceV2");
        NotificationServiceV2BinderConverter mapper = NotificationServiceV2BinderConverter.instance;
        String simpleName = NotificationServiceV2.class.getSimpleName();
        LogEntry bindingLogger = LogEntry.create(simpleName);
        ServiceBinding binding = new ServiceBinding<>(applicationContext, intent, bindingLogger, mapper);
        LogEntry waiterLogger = LogEntry.create(simpleName);
        // connect() binds the service when it is installed; 3000 ms is how long the binding is kept
        // after its last user is done.
        ServiceConnectionWaiter waiter = new ServiceConnectionWaiter<>(binding, waiterLogger, 3000L);
        // Only the first binding that connects is kept in waiter.
        if (!waiter.connect()) {
            // fall back to the V2 service of the system UI package
            Intent fallbackIntent = ComponentIntents.createBindIntent("ru.evlatix.systemui",
                    "ru.evlatix.systemui.notification.service.SystemUINotificationServiceV2");
            // The fallback uses the same V2 converter and the same log names as the first attempt,
            // so only the target package differs.
            NotificationServiceV2BinderConverter converter = NotificationServiceV2BinderConverter.instance;
            String fallbackName = NotificationServiceV2.class.getSimpleName();
            LogEntry fallbackBindingLogger = LogEntry.create(fallbackName);
            ServiceBinding fallbackBinding = new ServiceBinding<>(applicationContext, fallbackIntent, fallbackBindingLogger, converter);
            LogEntry fallbackWaiterLogger = LogEntry.create(fallbackName);
            // Replacing waiter means both the connect call below and the V2 handler use the
            // fallback; the first waiter is no longer referenced.
            waiter = new ServiceConnectionWaiter<>(fallbackBinding, fallbackWaiterLogger, 3000L);
        }
        // Binds the kept waiter (a no-op when it is bound already) and reads the result once; both
        // the log line and the handler choice use that value.
        boolean hasV2Service = waiter.connect();
        // hasV2Service is written to each output of the log entry by type: a LoggerConfig goes to
        // android.util.Log.d, and a Timestamps output goes to standard output.
        for (LogOutput sink : logger.outputs) {
            boolean isConfig = sink instanceof LoggerConfig;
            String loggerTag = logger.tag;
            if (isConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) sink;
                boolean forceLog = loggerConfig.forceLog;
                String configTag = loggerConfig.tagPrefix;
                String tag;
                StringBuilder builder;
                if (forceLog) {
                    tag = AnalyticsUtils.concat(configTag, loggerTag);
                    builder = new StringBuilder("hasV2Service: ");
                } else {
                    // Without forceLog, the line is written only when the configured minimum
                    // level's priority is 2 or lower; for example, a priority of 3 skips it. With
                    // forceLog it is written whatever the level.
                    if (2 < loggerConfig.minLevel.invoke().priority) {
                        continue;
                    }
                    tag = AnalyticsUtils.concat(configTag, loggerTag);
                    builder = new StringBuilder("hasV2Service: ");
                }
                // The tag is the config's tagPrefix joined to the entry's tag by
                // AnalyticsUtils.concat, and the message reads, for example, "hasV2Service: true".
                Log.d(tag, builder.append(hasV2Service).toString());
                continue;
            }
            if (sink instanceof Timestamps) {
                // The line starts with whatever LogFormatter.newBuilder has put in the builder,
                // followed by the entry tag and the message with a space before each, such as "...
                // StarNotificationManager hasV2Service: false".
                StringBuilder builder = LogFormatter.newBuilder((Timestamps) sink);
                String line = builder.append(' ').append(loggerTag).append(' ').append("hasV2Service: ")
                        .append(hasV2Service).toString();
                System.out.println(line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                ((NullLogItem) sink).getClass();
                // always fails for this sink type
                throw null;
            }
        }
        Object handler;
        // The handler type depends only on that second connect result from the kept waiter.
        if (hasV2Service) {
            NotificationMapper notificationMapper = new NotificationMapper();
            LoggerFactory loggerFactory = ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory();
            // The V2 handler reuses the waiter that was just tested and takes its LoggerFactory
            // from CoreLoggingApi rather than from the scope.
            handler = new NotificationCommandHandlerV2Impl(waiter, dispatchers, notificationMapper, loggerFactory);
        } else {
            // The legacy path targets the non-V2 component of the system UI package, and connect
            // is not called on its waiter in this method.
            Context legacyContext = context.getApplicationContext();
            Intent legacyIntent = ComponentIntents.createBindIntent("ru.evlatix.systemui",
                    "ru.evlatix.systemui.notification.service.SystemUINotificationService");
            NotificationServiceBinderConverter legacyConverter = NotificationServiceBinderConverter.instance;
            String legacyName = NotificationService.class.getSimpleName();
            LogEntry legacyBindingLogger = LogEntry.create(legacyName);
            ServiceBinding legacyBinding = new ServiceBinding<>(legacyContext, legacyIntent, legacyBindingLogger, legacyConverter);
            LogEntry legacyWaiterLogger = LogEntry.create(legacyName);
            ServiceConnectionWaiter legacyWaiter = new ServiceConnectionWaiter<>(legacyBinding, legacyWaiterLogger, 3000L);
            // Unlike the V2 handler, the legacy handler receives the StarNotificationManager log
            // entry instead of a logger factory.
            handler = new NotificationCommandHandlerImpl(legacyWaiter, dispatchers, logger);
        }
        return handler;
    }
}
