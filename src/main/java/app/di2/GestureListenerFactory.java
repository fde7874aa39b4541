package app.di2;

import android.app.Application;
import android.content.Intent;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;

import app.binder.ComponentIntents;
import app.binder.ServiceBinder;
import app.di.DiScope;
import appcontext.ContextHelper;
import function.SuspendFunction2;
import gesture.GestureListenerManager;
import gesture.GestureServiceStub;
import runtime.Lambda;
import runtime.TypeKey;

/**
 * DI factory for the gesture listener manager, bound to the gesture listener service through the
 * shared ServiceBinder.
 */
public final class GestureListenerFactory extends Lambda implements SuspendFunction2 {
    public static final GestureListenerFactory INSTANCE = new GestureListenerFactory();

    public GestureListenerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        Application application = ContextHelper.getApplication(diScope);
        ServiceBinder serviceBinder = (ServiceBinder)diScope.get(null, TypeKey.of(ServiceBinder.class), null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null);
        LoggerFactory loggerFactory = (LoggerFactory)diScope.get(null, TypeKey.of(LoggerFactory.class), null);
        Intent intent = ComponentIntents.Companion.create("ru.evlatix.services", "ru.evlatix.services.gesture.GestureListenerService");
        // The connection is made with the application context, and GestureServiceStub converts the
        // binder into the service interface.
        return new GestureListenerManager(dispatchers,
                serviceBinder.connect(
                        application,
                        intent,
                        "GestureListenerManagerImpl", GestureServiceStub.INSTANCE
                ), loggerFactory);
    }
}
