package app.di2;

import android.content.Context;
import android.content.Intent;

import app.binder.ComponentIntents;
import app.binder.ServiceBinding;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.messaging3.MusicMessagingManager;
import app.messaging3.ServiceCaster;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import java.util.List;

/**
 * Builds the music messaging manager, which reaches the messaging service in another package
 * through a bound service connection.
 */
public final class MusicMessagingManagerFactory extends Lambda implements Function2 {
    public static final MusicMessagingManagerFactory INSTANCE = new MusicMessagingManagerFactory();

    public MusicMessagingManagerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        Scope resolver = (Scope) scopeArg;
        ParametersHolder parameters = (ParametersHolder) parametersArg;
        // Context and CoroutineDispatchers must already be bound when this runs; the parameter
        // list is not used.
        Context context = (Context) resolver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) resolver.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        // An explicit package and class name is used, so the connection goes to that exact service
        // component.
        Intent intent = ComponentIntents.createBindIntent("ru.evlatix.services",
                "ru.evlatix.services.media.musicmessaging.MusicMessagingService");
        // This value is read but not passed on anywhere.
        List<? extends LogOutput> defaultItems = LogEntry.defaultOutputs;
        LogEntry logEntry = LogEntry.LogEntryFactory.create("MusicMessagingManagerImpl");
        ServiceCaster caster = ServiceCaster.INSTANCE;
        // The connection is created here, and the manager takes it over together with the
        // dispatchers.
        ServiceBinding connection = new ServiceBinding<>(context, intent, logEntry, caster);
        return new MusicMessagingManager(connection, dispatchers);
    }
}
