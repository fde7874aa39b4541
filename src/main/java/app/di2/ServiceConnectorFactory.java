/*
 * Builds a ServiceConnector, the type ServiceBinderBuilder resolves and reads fields from, out of
 * the context, dispatchers, service binder and logger factory that the DiScope resolves by
 * TypeKey.
 */
package app.di2;

import android.content.Context;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;

import app.binder.ServiceBinder;
import app.di.DiScope;
import connector.ServiceConnector;
import function.SuspendFunction2;
import runtime.Lambda;
import runtime.TypeKey;

public final class ServiceConnectorFactory extends Lambda implements SuspendFunction2 {
    public static final ServiceConnectorFactory INSTANCE = new ServiceConnectorFactory();

    public ServiceConnectorFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        Context context = (Context)diScope.get(null, TypeKey.of(Context.class), null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null);
        ServiceBinder serviceBinder = (ServiceBinder)diScope.get(null, TypeKey.of(ServiceBinder.class), null);
        LoggerFactory loggerFactory = (LoggerFactory)diScope.get(null, TypeKey.of(LoggerFactory.class), null);
        // The lookups run context, dispatchers, binder, logger factory, but the constructor takes
        // the logger factory before the binder, so edits must keep the constructor's order.
        return new ServiceConnector(context,
                dispatchers,
                loggerFactory,
                serviceBinder
        );
    }
}
