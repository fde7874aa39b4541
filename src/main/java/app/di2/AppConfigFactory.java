package app.di2;

import android.app.Application;
import android.content.Intent;
import app.binder.ConnectionStateHolder;
import app.config.ApplicationConfigConverter;
import app.config.ApplicationConfigRepository;
import app.di.Container;
import app.logging.ChannelUtils;
import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import connector.ServiceConnector;
import helpers.ContextHelper;
import java.util.List;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.internal.ContextScope;
import parameter.ParametersHolder;

/**
 * Builds the application config repository with its own scope and a service connector.
 */
public final class AppConfigFactory extends Lambda implements Function2 {
    public static final AppConfigFactory INSTANCE = new AppConfigFactory();

    public AppConfigFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;

        Application context = ContextHelper.getApplication(container);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)
                container.get(null, Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null);

        // This scope's context holds only an exception handler. No dispatcher is added here,
        // unlike the scope built in CoroutineScopeFactory.
        CoroutineContext scopeContext = ChannelUtils.createExceptionHandler();
        // A new scope is created on every invocation, so each repository instance owns a separate
        // scope.
        ContextScope scope = ContextHelper.createScope(scopeContext);

        String servicePackage = "ru.evlatix.services";
        String serviceAction = "ru.evlatix.services.appconfig.ConfigListenerService";
        Intent intent = ConnectionStateHolder.ComponentIntents.intentFor(servicePackage, serviceAction);

        // This list is read but never used.
        List<? extends LogEntry2> defaultItems = LogEntry.defaultItems;
        LogEntry logger = LogEntry.LogEntryFactory.create("ApplicationConfigRepositoryImpl");
        ApplicationConfigConverter converter = ApplicationConfigConverter.INSTANCE;

        // The connector targets the config listener service through the intent built above.
        ServiceConnector connector = new ServiceConnector(context, intent, logger, converter);

        return new ApplicationConfigRepository(connector, dispatchers, scope);
    }
}
