/*
 * Returns a new DefaultProvider on every call as a Koin definition. invoke forwards to create,
 * which reads neither the receiver nor the parameters, so this definition depends on no other.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.threading.DefaultProvider;

public final class DefaultProviderFactory extends Lambda implements Function2 {
    public static final DefaultProviderFactory INSTANCE = new DefaultProviderFactory();

    public DefaultProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        return create(receiver, parameters);
    }

    public final Object create(Object receiver, Object parameters) {
        return new DefaultProvider();
    }
}
