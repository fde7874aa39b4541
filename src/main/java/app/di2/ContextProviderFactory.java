package app.di2;

import app.wifi.reconnect.ContextProvider;

/**
 * Wraps the context taken from the receiver in a ContextProvider.
 */
public final class ContextProviderFactory extends a3.k_2 implements z2.p_2 {
    public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();

    public ContextProviderFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // Each call makes a new wrapper, but the context inside it comes from the same scope.
        return new ContextProvider(c7.a_2.m(scope));
    }
}
