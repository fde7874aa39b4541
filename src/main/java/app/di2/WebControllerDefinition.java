/*
 * Koin definition that resolves the config repository, the connection tracker and the logger
 * factory from the Scope receiver, each without a qualifier. It constructs RalneToProxyImpl from
 * them in that order and does not read the parameters argument.
 */
package app.di2;

import app.metrics.ConnectionTracker;
import app.ralneto.RalneToProxyImpl;
import app.sensors.ConfigRepository;
import com.obvator.core.logging.domain.LoggerFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * DI factory for the WebView controller of the main screen.
 */
public final class WebControllerDefinition extends Lambda implements Function2 {
    public static final WebControllerDefinition INSTANCE = new WebControllerDefinition();

    public WebControllerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ConfigRepository configRepository = (ConfigRepository) scope.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null);
        ConnectionTracker tracker = (ConnectionTracker) scope.get(Reflection.getOrCreateKotlinClass(ConnectionTracker.class), null, null);
        LoggerFactory loggerFactory = (LoggerFactory) scope.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);
        // A new RalneToProxyImpl is created on each call of this function. Whether Koin calls it
        // once or per request depends on how the module registers it.
        return new RalneToProxyImpl(configRepository, tracker, loggerFactory);
    }
}
