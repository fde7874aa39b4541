/*
 * Builds a new DataController from a DataRepository and a ProviderHolder, both resolved from the
 * container on each call. Whether those two dependencies are shared between controllers depends on
 * how they are registered.
 */
package app.di2;

import app.appstate.ProviderHolder;
import app.di.Container;
import data.DataController;
import data.DataRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import parameter.ParametersHolder;

public final class ControllerFactory extends Lambda implements Function2 {
    public static final ControllerFactory INSTANCE = new ControllerFactory();

    public ControllerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;

        // app.di.Container.get takes the type as its second argument, and the first and third
        // arguments are passed as null here.
        DataRepository repository = (DataRepository) container.get(null,
                Reflection.getOrCreateKotlinClass(DataRepository.class), null);
        ProviderHolder providerHolder = (ProviderHolder) container.get(null,
                Reflection.getOrCreateKotlinClass(ProviderHolder.class), null);

        return new DataController(repository, providerHolder);
    }
}
