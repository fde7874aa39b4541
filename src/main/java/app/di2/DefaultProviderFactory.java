package app.di2;

import provider.DefaultProvider;

/**
 * Builds a DefaultProvider that has no dependencies.
 */
public final class DefaultProviderFactory extends a3.k_2 implements z2.p_2 {
    public static final DefaultProviderFactory INSTANCE = new DefaultProviderFactory();

    public DefaultProviderFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // Each call makes a new instance; the receiver and parameters are not used.
        return new DefaultProvider();
    }
}
