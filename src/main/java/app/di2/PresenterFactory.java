package app.di2;

import app.di.Container;
import configuration.ConfigProvider;
import holders.ContextHolder;
import intent.RecentAppIntentHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import parameter.ParametersHolder;
import recentapps.RecentAppsDispatcher;
import routing.ActionRouter;

/**
 * Builds a RecentAppIntentHandler from four container lookups.
 */
public final class PresenterFactory extends Lambda implements Function2 {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    public PresenterFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;

        // Each get must find a registered binding. The ActionRouter it receives is whatever the
        // container supplies for that type.
        RecentAppsDispatcher dispatcher = (RecentAppsDispatcher) container.get(null,
                Reflection.getOrCreateKotlinClass(RecentAppsDispatcher.class), null);
        ContextHolder ctxHolder = (ContextHolder) container.get(null,
                Reflection.getOrCreateKotlinClass(ContextHolder.class), null);
        ConfigProvider configProvider = (ConfigProvider) container.get(null,
                Reflection.getOrCreateKotlinClass(ConfigProvider.class), null);
        ActionRouter actionRouter = (ActionRouter) container.get(null,
                Reflection.getOrCreateKotlinClass(ActionRouter.class), null);

        // The argument order must stay dispatcher, context holder, config, router.
        return new RecentAppIntentHandler(dispatcher, ctxHolder, configProvider, actionRouter);
    }
}
