package app.di2;

import repository.InMemoryStore;

/**
 * Makes a fresh, empty InMemoryStore on every call.
 */
public final class EmptyStoreFactory extends a3.k_2 implements z2.p_2 {
    public static final EmptyStoreFactory INSTANCE = new EmptyStoreFactory();

    public EmptyStoreFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // If the store is scoped per call, callers holding different instances will not see each
        // other's data.
        return new InMemoryStore();
    }
}
