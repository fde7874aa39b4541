/*
 * Builds a new DataRepository around the container's CoroutineDispatchers on each call.
 */
package app.di2;

import app.di.Container;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import data.DataRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import parameter.ParametersHolder;

public final class RepositoryFactory extends Lambda implements Function2 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;

        // app.di.Container.get takes the type as its middle argument, between two nulls, unlike
        // Koin's Scope.get, where the type comes first.
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)
                container.get(null, Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null);

        return new DataRepository(dispatchers);
    }
}
