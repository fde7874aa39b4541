/*
 * Builds a SyncCoordinator from a ResourceProvider, a ConfigRepository, CoroutineDispatchers and a
 * LoggerFactory, in that constructor order. Each comes from calling a on the receiver, cast to
 * b7.b_2, with a3.w_2.a of its class. Each result is cast to that class, so a result of another
 * type throws ClassCastException.
 */
package app.di2;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import app.sensors.ConfigRepository;
import resource.ResourceProvider;
import sync.SyncCoordinator;

public final class SyncCoordinatorFactory extends a3.k_2 implements z2.p_2 {
    public static final SyncCoordinatorFactory INSTANCE = new SyncCoordinatorFactory();

    public SyncCoordinatorFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        return new SyncCoordinator((ResourceProvider) scope.a(null, a3.w_2.a(ResourceProvider.class), null), (ConfigRepository) scope.a(null, a3.w_2.a(ConfigRepository.class), null), (CoroutineDispatchers) scope.a(null, a3.w_2.a(CoroutineDispatchers.class), null), (LoggerFactory) scope.a(null, a3.w_2.a(LoggerFactory.class), null));
    }
}
