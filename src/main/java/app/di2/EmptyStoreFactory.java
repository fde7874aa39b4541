/*
 * Returns a new UrlRepository on every call as a Koin definition. invoke forwards to g, which
 * casts the receiver to Scope but makes no lookup, so a receiver that is not a Scope throws
 * ClassCastException.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;
import app.sensors.UrlRepository;

public final class EmptyStoreFactory extends Lambda implements Function2 {
    public static final EmptyStoreFactory INSTANCE = new EmptyStoreFactory();

    public EmptyStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        return g(receiver, parameters);
    }

    public final Object g(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        return new UrlRepository();
    }
}
