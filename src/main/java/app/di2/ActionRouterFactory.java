/*
 * Two-argument factory that returns a new ActionRouter on every call and uses neither argument.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import command.ActionRouter;

public final class ActionRouterFactory extends Lambda implements Function2 {
    public static final ActionRouterFactory INSTANCE = new ActionRouterFactory();

    public ActionRouterFactory() {
        // Arity 2: the container and the parameters.
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        return new ActionRouter();
    }
}
