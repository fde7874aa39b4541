package app.di2;

import android.app.Application;
import android.content.Intent;
import app.binder.ComponentIntents;
import app.config.AsInterfaceLambda;
import app.config.ConfigRepositoryImpl;
import org.koin.core.scope.Scope;
import app.logging.ChannelUtils;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import service.ServiceArgs;
import java.util.List;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import org.koin.core.parameter.ParametersHolder;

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
        Scope container = (Scope) c;
        ParametersHolder params = (ParametersHolder) p;

        Application context = (Application) container.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)
                container.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);

        // This scope's context holds only an exception handler. No dispatcher is added here,
        // unlike the scope built in CoroutineScopeFactory.
        CoroutineContext scopeContext = ChannelUtils.createExceptionHandler();
        // A new scope is created on every invocation, so each repository instance owns a separate
        // scope.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(scopeContext);

        String servicePackage = "ru.evlatix.services";
        String serviceAction = "ru.evlatix.services.appconfig.ConfigListenerService";
        Intent intent = ComponentIntents.createBindIntent(servicePackage, serviceAction);

        // This list is read but never used.
        List<? extends LogOutput> defaultItems = LogEntry.defaultOutputs;
        LogEntry logger = LogEntry.LogEntryFactory.create("ApplicationConfigRepositoryImpl");
        AsInterfaceLambda converter = AsInterfaceLambda.instance;

        // The connector targets the config listener service through the intent built above.
        ServiceArgs connector = new ServiceArgs(context, intent, logger, converter);

        return new ConfigRepositoryImpl(connector, dispatchers, scope);
    }
}
