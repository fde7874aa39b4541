package app.di2;

import app.binder.BinderHelperImpl;
import functions.BinaryFunction;
import parameters.ParameterList;
import resolver.DependencyResolver;
import runtime.ArityLambda;

/**
 * Creates the binder helper with no dependencies; the resolver and parameters are cast but not
 * used.
 */
public final class SimpleServiceFactory extends ArityLambda implements BinaryFunction {
    public static final SimpleServiceFactory INSTANCE = new SimpleServiceFactory();

    public SimpleServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        DependencyResolver resolver = (DependencyResolver) scopeArg;
        ParameterList parameters = (ParameterList) parametersArg;
        return new BinderHelperImpl();
    }
}
