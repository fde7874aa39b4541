/*
 * Resolves a Context from the container and wraps it in a new AppContextHolder on each call.
 */
package app.di2;

import android.content.Context;
import app.di.Container;
import appcontext.AppContextHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import parameter.ParametersHolder;

public final class AppContextFactory extends Lambda implements Function2 {
    public static final AppContextFactory INSTANCE = new AppContextFactory();

    public AppContextFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;
        // This Container's get takes the type as its second argument, whereas the Koin Scope.get
        // used elsewhere takes it first.
        Context context = (Context) container.get(null,
                Reflection.getOrCreateKotlinClass(Context.class), null);
        return new AppContextHolder(context);
    }
}
