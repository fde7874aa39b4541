/*
 * Koin definition lambda that ignores both its scope and parameter arguments and returns a new
 * BinderHelper; SecondaryModuleDefinition registers it as a root-scope singleton.
 */
package app.di2;

import app.binder.BinderHelper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the binder helper with no dependencies.
 */
public final class BinderHelperFactory extends Lambda implements Function2 {
    public static final BinderHelperFactory INSTANCE = new BinderHelperFactory();

    public BinderHelperFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        return new BinderHelper();
    }
}
