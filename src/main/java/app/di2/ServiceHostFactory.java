package app.di2;

import app.wifi.reconnect.ContextProvider;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import holder.ContextHolder;
import app.notification.NotificationCommandHandler;

/**
 * Builds the ServiceHost from the context holder, the context provider, the notification handler,
 * the dispatchers and the logger factory.
 */
public final class ServiceHostFactory extends a3.k_2 implements z2.p_2 {
    public static final ServiceHostFactory INSTANCE = new ServiceHostFactory();

    public ServiceHostFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // NotificationCommandHandler resolves to whichever handler StarNotificationFactory picked,
        // V2 or legacy.
        return new ServiceHost((ContextHolder) scope.a(null, a3.w_2.a(ContextHolder.class), null), (ContextProvider) scope.a(null, a3.w_2.a(ContextProvider.class), null), (NotificationCommandHandler) scope.a(null, a3.w_2.a(NotificationCommandHandler.class), null), (CoroutineDispatchers) scope.a(null, a3.w_2.a(CoroutineDispatchers.class), null), (LoggerFactory) scope.a(null, a3.w_2.a(LoggerFactory.class), null));
    }
}
