package app.di2;

import com.google.gson.Gson;

/**
 * Each call makes a plain Gson with default settings, with no custom adapters.
 */
public final class GsonFactory extends a3.k_2 implements z2.p_2 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // Anything looked up as Gson elsewhere, such as MessagingServiceFactory, gets this default
        // setup.
        return new Gson();
    }
}
