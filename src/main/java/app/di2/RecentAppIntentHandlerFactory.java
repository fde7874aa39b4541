/*
 * Builds a RecentAppIntentHandler from four dependencies resolved through a small Lookup wrapper
 * around the Koin scope. Lookup takes parameters, type and qualifier and reorders them for
 * Scope.get, turning non-null parameters into a supplier lambda. Here every call passes null
 * parameters and a null qualifier, so each lookup is a plain by-type get.
 */
package app.di2;

import org.koin.core.scope.Scope;
import app.time.TimeProvider;
import resources.ContextHolder;
import intent.RecentAppIntentHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import recent.apps.RecentAppsDispatcher;
import command.ActionRouter;
import kotlin.reflect.KClass;
import org.koin.core.qualifier.Qualifier;

public final class RecentAppIntentHandlerFactory extends Lambda implements Function2 {
    public static final RecentAppIntentHandlerFactory INSTANCE = new RecentAppIntentHandlerFactory();

    public RecentAppIntentHandlerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Lookup container = new Lookup((Scope) c);
        ParametersHolder params = (ParametersHolder) p;

        RecentAppsDispatcher dispatcher = (RecentAppsDispatcher) container.get(null,
                Reflection.getOrCreateKotlinClass(RecentAppsDispatcher.class), null);
        ContextHolder ctxHolder = (ContextHolder) container.get(null,
                Reflection.getOrCreateKotlinClass(ContextHolder.class), null);
        TimeProvider configProvider = (TimeProvider) container.get(null,
                Reflection.getOrCreateKotlinClass(TimeProvider.class), null);
        ActionRouter actionRouter = (ActionRouter) container.get(null,
                Reflection.getOrCreateKotlinClass(ActionRouter.class), null);

        return new RecentAppIntentHandler(dispatcher, ctxHolder, configProvider, actionRouter);
    }

    /** The Koin scope, asked with the arguments in the order this factory passes them. */
    private static final class Lookup {
        private final Scope scope;

        Lookup(Scope scope) {
            this.scope = scope;
        }

        Object get(ParametersHolder parameters, KClass<?> type, Qualifier qualifier) {
            // A null ParametersHolder becomes a null supplier rather than a lambda returning null,
            // so Scope.get sees no parameters at all. A non-null holder is captured and returned
            // by the same lambda on each call.
            return scope.get(type, qualifier, parameters == null ? null : () -> parameters);
        }
    }
}
