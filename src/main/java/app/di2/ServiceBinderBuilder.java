/*
 * Turns the scope's ServiceConnector, whose context, intent, dispatchers, binder and logger
 * factory are read here, into a ServiceConnectorImpl. The connector's binder opens a waiting
 * connection for its intent, tagged with the ServiceTag simple name and using
 * ServiceConnectionCallback. That connection is placed between the dispatchers and the logger
 * factory.
 */
package app.di2;

import app.di.DiScope;
import connector.ServiceConnectionCallback;
import connector.ServiceConnector;
import connector.ServiceConnectorImpl;
import function.SuspendFunction2;
import runtime.Lambda;
import runtime.TypeKey;
import servicetag.ServiceTag;

public final class ServiceBinderBuilder extends Lambda implements SuspendFunction2 {
    public static final ServiceBinderBuilder INSTANCE = new ServiceBinderBuilder();

    public ServiceBinderBuilder() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        ServiceConnector serviceConnector = (ServiceConnector)diScope.get(null, TypeKey.of(ServiceConnector.class), null);

        return new ServiceConnectorImpl(serviceConnector.dispatchers,
                serviceConnector.serviceBinder.connectWaiter(serviceConnector.context,
                        serviceConnector.intent,
                        ServiceTag.class.getSimpleName(),
                        ServiceConnectionCallback.INSTANCE
                ), serviceConnector.loggerFactory
        );
    }
}
