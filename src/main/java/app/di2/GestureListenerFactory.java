/*
 * Builds a GestureListenerManagerImpl over a connection to the gesture listener service. The
 * application, binder helper, dispatchers and logger factory all come from the Koin scope. The
 * binder helper creates the connection from a bind intent for the service component. The manager
 * receives that connection between the dispatchers and the logger factory.
 */
package app.di2;

import android.app.Application;
import android.content.Intent;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;

import app.binder.ComponentIntents;
import app.binder.BinderHelper;
import gesture.GestureListenerManagerImpl;
import gesture.GestureListenerServiceConverter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class GestureListenerFactory extends Lambda implements Function2 {
    public static final GestureListenerFactory INSTANCE = new GestureListenerFactory();

    public GestureListenerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Each get throws if the scope has no definition for that type, so a missing dependency
        // fails before any connection object is created.
        Scope diScope = (Scope) scope;
        Application application = (Application) diScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        BinderHelper serviceBinder = (BinderHelper)diScope.get(Reflection.getOrCreateKotlinClass(BinderHelper.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)diScope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        LoggerFactory loggerFactory = (LoggerFactory)diScope.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);
        Intent intent = ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.services.gesture.GestureListenerService");
        // The connection is made with the application context, and GestureListenerServiceConverter converts the
        // binder into the service interface.
        return new GestureListenerManagerImpl(dispatchers,
                serviceBinder.create(
                        application,
                        intent,
                        "GestureListenerManagerImpl", GestureListenerServiceConverter.INSTANCE
                ), loggerFactory);
    }
}
