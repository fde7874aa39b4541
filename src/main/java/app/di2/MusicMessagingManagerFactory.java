package app.di2;

import android.content.Context;
import android.content.Intent;

import app.binder.ConnectionStateHolder;
import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import app.messaging3.MusicMessagingManager;
import app.messaging3.ServiceCaster;
import binding.BoundServiceConnection;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import functions.BinaryFunction;
import parameters.ParameterList;
import resolver.DependencyResolver;
import runtime.ArityLambda;
import runtime.ClassLookup;

import java.util.List;

/**
 * Builds the music messaging manager, which reaches the messaging service in another package
 * through a bound service connection.
 */
public final class MusicMessagingManagerFactory extends ArityLambda implements BinaryFunction {
    public static final MusicMessagingManagerFactory INSTANCE = new MusicMessagingManagerFactory();

    public MusicMessagingManagerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        DependencyResolver resolver = (DependencyResolver) scopeArg;
        ParameterList parameters = (ParameterList) parametersArg;
        // Context and CoroutineDispatchers must already be bound when this runs; the parameter
        // list is not used.
        Context context = (Context) resolver.get(null, ClassLookup.kotlinClass(Context.class), null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) resolver.get(null, ClassLookup.kotlinClass(CoroutineDispatchers.class), null);
        // An explicit package and class name is used, so the connection goes to that exact service
        // component.
        Intent intent = ConnectionStateHolder.ComponentIntents.create("ru.evlatix.services",
                "ru.evlatix.services.media.musicmessaging.MusicMessagingService");
        // This value is read but not passed on anywhere.
        List<? extends LogEntry2> defaultItems = LogEntry.defaultItems;
        LogEntry logEntry = LogEntry.LogEntryFactory.create("MusicMessagingManagerImpl");
        ServiceCaster caster = ServiceCaster.INSTANCE;
        // The connection is created here, and the manager takes it over together with the
        // dispatchers.
        BoundServiceConnection connection = new BoundServiceConnection(context, intent, logEntry, caster);
        return new MusicMessagingManager(connection, dispatchers);
    }
}
