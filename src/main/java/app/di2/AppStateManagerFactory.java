package app.di2;

import android.content.Context;
import android.content.Intent;
import app.appstate.AppStateManagerImpl;
import app.appstate.AppStateServiceConverter;
import app.appstate.IdGenerator;
import app.binder.ComponentIntents;
import app.binder.ServiceBinding;
import app.dispatch.CoroutineScopes;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import ru.evlatix.services.appstate.exceptions.AppStateManagerAlreadyExistsException;

/**
 * Creates the single app state manager that is bound to an external service.
 */
public final class AppStateManagerFactory extends Lambda implements Function2 {
    public static final AppStateManagerFactory INSTANCE = new AppStateManagerFactory();

    public AppStateManagerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;
        ParametersHolder params = (ParametersHolder) p;

        Context context = (Context) container.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        CoroutineScopes scope = CoroutineScopes.DEFAULT;
        // This local is never read. The check below reads IdGenerator.counter directly.
        AtomicInteger counter = IdGenerator.counter;
        String svcPackage = "ru.evlatix.services";
        String action = "ru.evlatix.services.appstate.AppStateService";

        // Only a single app state manager may be created.
        synchronized (IdGenerator.class) {
            // incrementAndGet returns 1 on the first call and 2 on the second, so only the first
            // call gets past this check.
            if (IdGenerator.counter.incrementAndGet() > 1) {
                throw new AppStateManagerAlreadyExistsException();
            }
            Intent intent = ComponentIntents.createBindIntent(svcPackage, action);

            AppStateServiceConverter wrapper = AppStateServiceConverter.INSTANCE;

            // These values are fetched but never used. Only the logger feeds the binding.
            List<? extends LogOutput> defaultItems = LogEntry.defaultOutputs;
            LogEntry logger = LogEntry.LogEntryFactory.create("BinderHelper");
            
            ServiceBinding binding = new ServiceBinding(context, intent, logger, wrapper);

            // The manager runs in the application-wide scope, so its work outlives any single
            // screen.
            return new AppStateManagerImpl(binding, scope);
        }
    }
}
