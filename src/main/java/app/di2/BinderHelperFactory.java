package app.di2;

import app.binder.BinderHelper;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the binder helper with no dependencies; the resolver and parameters are cast but not
 * used.
 */
public final class BinderHelperFactory extends Lambda implements Function2 {
    public static final BinderHelperFactory INSTANCE = new BinderHelperFactory();

    public BinderHelperFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        Scope resolver = (Scope) scopeArg;
        ParametersHolder parameters = (ParametersHolder) parametersArg;
        return new BinderHelper();
    }
}
