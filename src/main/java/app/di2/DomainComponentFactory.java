package app.di2;

import app.di.Container;
import app.startup.AppStateStore;
import analytics.Analytics2;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import configuration.ConfigProvider;
import coroutine.runtime.CoroutineScope;
import domain.DomainComponent;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import parameter.ParametersHolder;

/**
 * Builds a DomainComponent from six container lookups and ignores the parameters.
 */
public final class DomainComponentFactory extends Lambda implements Function2 {
    public static final DomainComponentFactory INSTANCE = new DomainComponentFactory();

    public DomainComponentFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;

        // Every dependency below must already be registered. A missing binding makes that get call
        // fail before the component is constructed.
        CoroutineScope scope = (CoroutineScope)
                container.get(null, Reflection.getOrCreateKotlinClass(CoroutineScope.class), null);
        ConfigProvider configProvider = (ConfigProvider)
                container.get(null, Reflection.getOrCreateKotlinClass(ConfigProvider.class), null);
        Analytics2 analytics = (Analytics2)
                container.get(null, Reflection.getOrCreateKotlinClass(Analytics2.class), null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)
                container.get(null, Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null);
        AppStateStore appStateStore = (AppStateStore)
                container.get(null, Reflection.getOrCreateKotlinClass(AppStateStore.class), null);
        LoggerFactory loggerFactory = (LoggerFactory)
                container.get(null, Reflection.getOrCreateKotlinClass(LoggerFactory.class), null);

        // The constructor argument order must match the order of the lookups above, and most of
        // these values have distinct types.
        return new DomainComponent(scope, configProvider, analytics, dispatchers, appStateStore, loggerFactory);
    }
}
