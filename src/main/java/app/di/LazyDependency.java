/*
 * Defers a Koin lookup. The constructor only stores the scope, qualifier, type and parameters
 * supplier, and each invoke calls container.get with them, so resolution happens when the function
 * is called rather than when it is built.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import value.ValueHolder;

public final class LazyDependency extends Lambda<Object> implements Function0<Object> {
    public final Scope container;
    public final ValueHolder qualifier;
    public final KClass<?> clazz;
    public final Function0<ParametersHolder> factory;

    public LazyDependency(Scope container, ValueHolder qualifier,
                          KClass<?> clazz,
                          Function0<? extends ParametersHolder> factory) {
        // Arity 0, matching the no-argument invoke of Function0.
        super(0);
        this.container = container;
        this.qualifier = qualifier;
        this.clazz = clazz;
        this.factory = (Function0<ParametersHolder>) factory;
    }

    @Override
    public Object invoke() {
        // Arguments go in the order clazz, qualifier, factory, not the order the fields are declared
        // in.
        return container.get(clazz, qualifier, factory);
    }
}
