package app.di2;

import app.startup2.StartupPayloadProvider;

/**
 * Makes a fresh StartupPayloadProvider with no dependencies.
 */
public final class StartupPayloadFactory extends a3.k_2 implements z2.p_2 {
    public static final StartupPayloadFactory INSTANCE = new StartupPayloadFactory();

    public StartupPayloadFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // StartupPayloadFactory2 looks this type up and casts it to the StarOS provider, so
        // whatever is registered here must be that subtype.
        return new StartupPayloadProvider();
    }
}
