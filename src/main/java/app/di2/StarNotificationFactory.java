package app.di2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import analytics.LogTags;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.logging.domain.LoggerFactory;
import convert.NotificationMapper;
import logging.LogSink;
import logging.Logger;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import logtext.LogLines;
import app.notification.NotificationCommandHandlerImpl;
import app.notification.NotificationCommandHandlerV2Impl;
import app.notification.NotificationServiceBinderConverter;
import app.notification.NotificationServiceV2BinderConverter;
import app.notification.NotificationServiceV2BinderMapper;
import notificationv1.NotificationService;
import notificationv2.NotificationServiceV2;
import app.binder.ComponentIntents;
import app.binder.ServiceBinding;
import app.binder.ServiceConnectionWaiter;
import app.logging.ChannelUtils;

import java.util.List;

/**
 * Picks a notification command handler. It tries the V2 service in the services package first,
 * then the V2 service in the system UI package, and falls back to the legacy service only when
 * neither connects.
 */
public final class StarNotificationFactory extends a3.k_2 implements z2.p_2 {
    public static final StarNotificationFactory INSTANCE = new StarNotificationFactory();

    public StarNotificationFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        Context context = c7.a_2.m(scope);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) scope.a(null, a3.w_2.a(CoroutineDispatchers.class), null);
        List<? extends LogSink> defaultSinks = Logger.defaultSinks;
        Logger logger = Logger.Companion.create("StarNotificationManager");
        Context applicationContext = context.getApplicationContext();
        // The package and class names have to match the target service exactly, or the binding
        // never connects.
        Intent intent = ComponentIntents.Companion.componentIntent("ru.evlatix.services",
                "ru.evlatix.services.notification.service.SystemUINotificationServiceV2");
        NotificationServiceV2BinderMapper mapper = NotificationServiceV2BinderMapper.instance;
        String simpleName = NotificationServiceV2.class.getSimpleName();
        Logger bindingLogger = Logger.Companion.create(simpleName);
        ServiceBinding binding = new ServiceBinding<>(applicationContext, intent, bindingLogger, mapper);
        Logger waiterLogger = Logger.Companion.create(simpleName);
        // Waits up to 3000 ms for the connection, so this factory can block for that long on each
        // attempt, which adds up to about 6 s before it falls back to the legacy service.
        ServiceConnectionWaiter waiter = new ServiceConnectionWaiter<>(binding, waiterLogger, 3000L);
        // The mapper binding above and the converter binding below are built differently; only the
        // first one that connects is kept in waiter.
        if (!waiter.isConnected()) {
            // fall back to the V2 service of the system UI package
            Intent fallbackIntent = ComponentIntents.Companion.componentIntent("ru.evlatix.systemui",
                    "ru.evlatix.systemui.notification.service.SystemUINotificationServiceV2");
            NotificationServiceV2BinderConverter converter = NotificationServiceV2BinderConverter.instance;
            String fallbackName = NotificationServiceV2.class.getSimpleName();
            Logger fallbackBindingLogger = Logger.Companion.create(fallbackName);
            ServiceBinding fallbackBinding = new ServiceBinding<>(applicationContext, fallbackIntent, fallbackBindingLogger, converter);
            Logger fallbackWaiterLogger = Logger.Companion.create(fallbackName);
            waiter = new ServiceConnectionWaiter<>(fallbackBinding, fallbackWaiterLogger, 3000L);
        }
        // Reads the connection state once, and both the log line and the handler choice use that
        // value.
        boolean hasV2Service = waiter.isConnected();
        for (LogSink sink : logger.sinks) {
            boolean isConfig = sink instanceof LoggerConfig;
            String loggerTag = logger.tag;
            if (isConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) sink;
                boolean sendLocal = loggerConfig.sendLocal;
                String configTag = loggerConfig.tag;
                String tag;
                StringBuilder builder;
                if (sendLocal) {
                    tag = LogTags.join(configTag, loggerTag);
                    builder = new StringBuilder("hasV2Service: ");
                } else {
                    // A non-local config logs only when its resolved priority is 2 or lower;
                    // otherwise the sink is skipped.
                    if (2 < loggerConfig.level.resolve().priority) {
                        continue;
                    }
                    tag = LogTags.join(configTag, loggerTag);
                    builder = new StringBuilder("hasV2Service: ");
                }
                Log.d(tag, builder.append(hasV2Service).toString());
                continue;
            }
            if (sink instanceof Timestamps) {
                // Timestamps sinks write a line to standard output instead of android.util.Log.
                StringBuilder builder = LogLines.startLine((Timestamps) sink);
                String line = builder.append(androidx.appcompat.widget.u0_2.g(builder, ' ', loggerTag, ' ', "hasV2Service: ")
                        .append(hasV2Service).toString()).toString();
                System.out.println((Object) line);
                continue;
            }
            if (sink instanceof NullLogItem) {
                ((NullLogItem) sink).getClass();
                // always fails for this sink type
                throw null;
            }
        }
        Object handler;
        // The V2 handler reuses the waiter that is already connected.
        if (hasV2Service) {
            NotificationMapper notificationMapper = new NotificationMapper();
            LoggerFactory loggerFactory = ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory();
            handler = new NotificationCommandHandlerV2Impl(waiter, dispatchers, notificationMapper, loggerFactory);
        } else {
            // In the legacy path, a new 3000 ms waiter is created and the handler is built without
            // checking whether this connection succeeds.
            Context legacyContext = context.getApplicationContext();
            Intent legacyIntent = ComponentIntents.Companion.componentIntent("ru.evlatix.systemui",
                    "ru.evlatix.systemui.notification.service.SystemUINotificationService");
            NotificationServiceBinderConverter legacyConverter = NotificationServiceBinderConverter.instance;
            String legacyName = NotificationService.class.getSimpleName();
            List<? extends LogSink> legacyDefaultSinks = Logger.defaultSinks;
            Logger legacyBindingLogger = Logger.Companion.create(legacyName);
            ServiceBinding legacyBinding = new ServiceBinding<>(legacyContext, legacyIntent, legacyBindingLogger, legacyConverter);
            Logger legacyWaiterLogger = Logger.Companion.create(legacyName);
            ServiceConnectionWaiter legacyWaiter = new ServiceConnectionWaiter<>(legacyBinding, legacyWaiterLogger, 3000L);
            ChannelUtils channelUtils = new ChannelUtils();
            handler = new NotificationCommandHandlerImpl(legacyWaiter, dispatchers, logger, channelUtils);
        }
        return handler;
    }
}
