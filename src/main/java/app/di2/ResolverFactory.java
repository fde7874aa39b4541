package app.di2;

import android.app.Application;
import app.di.Container;
import app.startup.StartupEventsInteractor;
import com.obvator.core.logging.domain.LoggerFactory;
import configuration.ConfigProvider;
import domain.DomainComponent;
import helpers.ContextHelper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import parameter.ParametersHolder;

/**
 * Builds a StartupEventsInteractor. Resolving the DomainComponent here pulls in that component's
 * whole dependency chain.
 */
public final class ResolverFactory extends Lambda implements Function2 {
    public static final ResolverFactory INSTANCE = new ResolverFactory();

    public ResolverFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;

        DomainComponent domain = (DomainComponent) container.get(null,
                Reflection.getOrCreateKotlinClass(DomainComponent.class), null);
        // The Application is obtained through a helper rather than a typed get. It uses the same
        // container as the other lookups.
        Application app = ContextHelper.getApplication(container);
        ConfigProvider config = (ConfigProvider) container.get(null,
                Reflection.getOrCreateKotlinClass(ConfigProvider.class), null);
        LoggerFactory lf = (LoggerFactory) container.get(null,
                Reflection.getOrCreateKotlinClass(LoggerFactory.class), null);

        // The argument order is domain, application, config, logger factory.
        return new StartupEventsInteractor(domain, app, config, lf);
    }
}
