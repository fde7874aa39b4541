package app.di2;

import android.content.Context;

import app.messaging2.LocalMessagingManagerImpl;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import functions.BinaryFunction;
import parameters.ParameterList;
import resolver.DependencyResolver;
import runtime.ArityLambda;
import runtime.ClassLookup;

/**
 * Builds the local messaging manager from the Context and CoroutineDispatchers bound in the scope;
 * the lookup fails if either one is not bound.
 */
public final class ContextDispatcherServiceFactory extends ArityLambda implements BinaryFunction {
    public static final ContextDispatcherServiceFactory INSTANCE = new ContextDispatcherServiceFactory();

    public ContextDispatcherServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        DependencyResolver resolver = (DependencyResolver) scopeArg;
        ParameterList parameters = (ParameterList) parametersArg;
        return new LocalMessagingManagerImpl((Context) resolver.get(null, ClassLookup.kotlinClass(Context.class), null), (CoroutineDispatchers) resolver.get(null, ClassLookup.kotlinClass(CoroutineDispatchers.class), null));
    }
}
