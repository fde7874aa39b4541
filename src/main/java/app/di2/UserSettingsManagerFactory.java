package app.di2;

import android.content.Context;
import android.content.Intent;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import app.binder.ComponentIntents;
import app.binder.ServiceBinder;
import app.di.DiScope;
import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogFormatter;
import app.logging.LogLevel;
import app.usersettings.UserSettingsManagerImplV1;
import app.usersettings.UserSettingsManagerImplV2;
import app.usersettings.UserSettingsV1ConverterFunction;
import app.usersettings.UserSettingsV2ConverterFunction;
import appcontext.ContextHelper;
import coroutine.runtime.CoroutineScope;
import function.SuspendFunction2;
import runtime.Lambda;
import runtime.TypeKey;

/**
 * Chooses the user settings manager by whether the v2 settings service is available, falling back
 * to the v1 service.
 */
public final class UserSettingsManagerFactory extends Lambda implements SuspendFunction2 {
    public static final UserSettingsManagerFactory INSTANCE = new UserSettingsManagerFactory();

    public UserSettingsManagerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        Context application = ContextHelper.getApplication(diScope);
        CoroutineScope coroutineScope = (CoroutineScope)diScope.get(null, TypeKey.of(CoroutineScope.class), null);
        ServiceBinder serviceBinder = (ServiceBinder)diScope.get(null, TypeKey.of(ServiceBinder.class), null);
        LoggerFactory loggerFactory = (LoggerFactory)diScope.get(null, TypeKey.of(LoggerFactory.class), null);

        LogContext logger = loggerFactory.get("UserSettingsManagerFactory");

        Context applicationContext = application.getApplicationContext();
        Intent intent = ComponentIntents.Companion.create("ru.evlatix.services", "ru.evlatix.services.user.settings.v2.UserSettingsService");
        UserSettingsV2ConverterFunction v2Converter = UserSettingsV2ConverterFunction.instance;
        // Probes v2 availability through a waiter; the result decides which implementation is
        // built below.
        boolean connected = serviceBinder.connectWaiter(applicationContext,
                intent,
                "IUserSettingsService",
                v2Converter
        ).isAvailable();

        // Запись в лог на уровне D: в logcat при режиме LOG_ALWAYS и в хранилище, если уровень разрешён
        LogCategory category = LogCategory.COMMON;
        LogDispatcher dispatcher = logger.dispatcher;
        LogLevel level = LogLevel.D;
        int priority = level.getPriority();
        boolean logAlways;
        // Only LOG_ALWAYS mode sends the entry to the console and the report channel.
        if (dispatcher.settings.getLogMode(priority) != LoggerFactory.LogMode.LOG_ALWAYS) {
            logAlways = false;
        } else {
            logAlways = true;
        }
        boolean toRepository = dispatcher.isLoggable(level);
        // The message is formatted only when at least one sink will take it.
        if (logAlways || toRepository) {
            String message = "hasV2Service: " + connected;
            LogFormatter formatter = dispatcher.formatter;
            String tag = logger.tag;
            String formatted = formatter.format(priority, tag, message);
            if (logAlways) {
                String fullTag = dispatcher.createTag(tag);
                dispatcher.console.debug(fullTag, formatted, null);
                dispatcher.report(category, tag, formatted);
            }
            if (toRepository) {
                dispatcher.repository.write(tag, formatted, null, level);
            }
        }

        if (connected) {
            // A new waiter is created for v2 rather than reusing the probe's, and it binds with
            // the application instead of its application context.
            return new UserSettingsManagerImplV2(coroutineScope,
                    serviceBinder.connectWaiter(application,
                            ComponentIntents.Companion.create("ru.evlatix.services", "ru.evlatix.services.user.settings.v2.UserSettingsService"),
                            "IUserSettingsService",
                            v2Converter
                    ), loggerFactory
            );
        }

        // Reached when v2 is not available. It uses the v1 service and converter under the same
        // interface tag.
        return new UserSettingsManagerImplV1(coroutineScope,
                serviceBinder.connectWaiter(application,
                        ComponentIntents.Companion.create("ru.evlatix.services", "ru.evlatix.services.user.settings.UserSettingsService"),
                        "IUserSettingsService",
                        UserSettingsV1ConverterFunction.instance
                ), loggerFactory
        );
    }
}
