/*
 * Chooses between the V2 and V1 user settings managers by first checking whether the V2 settings
 * service is available. The check builds a cached binding on the application context and asks it
 * isAvailable(). The result is logged at debug level through the logger's dispatcher. A further
 * cached binding is then built for whichever version was chosen, with the matching intent and
 * converter, and passed to the manager with the scope's CoroutineScope and logger factory.
 */
package app.di2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import app.binder.ComponentIntents;
import app.binder.BinderHelper;
import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogFormatter;
import app.logging.LogLevel;
import app.usersettings.UserSettingsManagerImplV1;
import app.usersettings.UserSettingsManagerImplV2;
import app.usersettings.UserSettingsV1ConverterFunction;
import app.usersettings.UserSettingsV2ConverterFunction;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.scope.Scope;

public final class UserSettingsManagerFactory extends Lambda implements Function2 {
    public static final UserSettingsManagerFactory INSTANCE = new UserSettingsManagerFactory();

    public UserSettingsManagerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope diScope = (Scope) scope;
        Context application = (Application) diScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        CoroutineScope coroutineScope = (CoroutineScope)diScope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null);
        BinderHelper serviceBinder = (BinderHelper)diScope.get(Reflection.getOrCreateKotlinClass(BinderHelper.class), null, null);
        LoggerFactory loggerFactory = (LoggerFactory)diScope.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);

        // Only this factory's own availability line goes through this logger; the managers receive
        // the logger factory itself.
        LogContext logger = loggerFactory.get("UserSettingsManagerFactory");

        Context applicationContext = application.getApplicationContext();
        Intent intent = ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.user.settings.v2.UserSettingsService");
        UserSettingsV2ConverterFunction v2Converter = UserSettingsV2ConverterFunction.INSTANCE;
        // The probe binding uses applicationContext, while both manager bindings below use the
        // Application object itself. All three bindings share the "IUserSettingsService" label and
        // the 3000 figure.
        boolean connected = serviceBinder.createCached(applicationContext,
                intent,
                "IUserSettingsService", 3000L,
                v2Converter
        ).isAvailable();

        // Запись в лог на уровне D: в logcat при режиме LOG_ALWAYS и в хранилище, если уровень разрешён
        LogCategory category = LogCategory.COMMON;
        LogDispatcher dispatcher = logger.dispatcher;
        LogLevel level = LogLevel.D;
        int priority = level.getPriority();
        boolean logAlways;
        // logAlways is true only when the mode for the D priority is LOG_ALWAYS; any other mode
        // skips logcat and the category log.
        if (dispatcher.modeProvider.getLogMode(priority) != LoggerFactory.LogMode.LOG_ALWAYS) {
            logAlways = false;
        } else {
            logAlways = true;
        }
        boolean toRepository = dispatcher.isWriterEnabled(level);
        // The message is built and formatted only when at least one sink will take it, so a
        // disabled D level costs just the two checks.
        if (logAlways || toRepository) {
            String message = "hasV2Service: " + connected;
            LogFormatter formatter = dispatcher.formatter;
            String tag = logger.tag;
            String formatted = formatter.format(priority, tag, message);
            // Example: LOG_ALWAYS with the writer disabled sends the line to logcat and the COMMON
            // category but not to the writer; with both enabled it reaches all three.
            if (logAlways) {
                String fullTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.d(fullTag, formatted, null);
                dispatcher.logToCategory(category, tag, formatted);
            }
            if (toRepository) {
                dispatcher.logWriter.write(tag, formatted, null, level);
            }
        }

        // True binds the V2 intent with the V2 converter; false binds the older service's intent
        // with UserSettingsV1ConverterFunction instead.
        if (connected) {
            return new UserSettingsManagerImplV2(coroutineScope,
                    serviceBinder.createCached(application,
                            ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.user.settings.v2.UserSettingsService"),
                            "IUserSettingsService", 3000L,
                            v2Converter
                    ), loggerFactory
            );
        }

        return new UserSettingsManagerImplV1(coroutineScope,
                serviceBinder.createCached(application,
                        ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.user.settings.UserSettingsService"),
                        "IUserSettingsService", 3000L,
                        UserSettingsV1ConverterFunction.INSTANCE
                ), loggerFactory
        );
    }
}
