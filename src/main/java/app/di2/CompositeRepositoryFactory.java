/*
 * Builds a CompositeRepository from an InMemoryStore and a ConfigRepository, in that argument
 * order. Each comes from calling a on the receiver, cast to b7.b_2, with a3.w_2.a of its class,
 * and is cast back to that class.
 */
package app.di2;

import repository.CompositeRepository;
import app.sensors.ConfigRepository;
import repository.InMemoryStore;

public final class CompositeRepositoryFactory extends a3.k_2 implements z2.p_2 {
    public static final CompositeRepositoryFactory INSTANCE = new CompositeRepositoryFactory();

    public CompositeRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        return new CompositeRepository((InMemoryStore) scope.a(null, a3.w_2.a(InMemoryStore.class), null), (ConfigRepository) scope.a(null, a3.w_2.a(ConfigRepository.class), null));
    }
}
