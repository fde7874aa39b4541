/*
 * Builds a WebResErrorHandlerImpl as a Koin definition. Its five constructor arguments are
 * resolved from the receiving scope by type, with no qualifier and no parameters, and passed in
 * the order ContextHolder, WifiReconnectRepository, NotificationCommandHandler,
 * CoroutineDispatchers, LoggerFactory.
 */
package app.di2;

import app.wifi.reconnect.WifiReconnectRepository;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import resources.ContextHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import app.notification.NotificationCommandHandler;

/**
 * Builds the WebResErrorHandlerImpl from the context holder, the context provider, the notification handler,
 * the dispatchers and the logger factory.
 */
public final class WebResErrorHandlerFactory extends Lambda implements Function2 {
    public static final WebResErrorHandlerFactory INSTANCE = new WebResErrorHandlerFactory();

    public WebResErrorHandlerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // WebResErrorHandlerImpl has no import, so it comes from this package. Java evaluates the
        // arguments left to right, so the ContextHolder is resolved first and the LoggerFactory
        // last.
        return new WebResErrorHandlerImpl((ContextHolder) scope.get(Reflection.getOrCreateKotlinClass(ContextHolder.class), null, null), (WifiReconnectRepository) scope.get(Reflection.getOrCreateKotlinClass(WifiReconnectRepository.class), null, null), (NotificationCommandHandler) scope.get(Reflection.getOrCreateKotlinClass(NotificationCommandHandler.class), null, null), (CoroutineDispatchers) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null), (LoggerFactory) scope.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null));
    }
}
