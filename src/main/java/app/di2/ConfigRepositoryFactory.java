package app.di2;

import com.obvator.core.logging.domain.LoggerFactory;
import kotlinx.serialization.json.Json;
import app.sensors.ConfigRepository;
import app.config.RawConfigProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds a ConfigRepository from the JSON parser, the app scope, a logger factory and the clock.
 */
public final class ConfigRepositoryFactory extends Lambda implements Function2 {
    public static final ConfigRepositoryFactory INSTANCE = new ConfigRepositoryFactory();

    public ConfigRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        RawConfigProvider rawConfigProvider = (RawConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(RawConfigProvider.class), null, null);
        Json json = (Json) scope.get(Reflection.getOrCreateKotlinClass(Json.class), null, null);
        CoroutineScope appScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null);
        LoggerFactory loggerFactory = (LoggerFactory) scope.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);
        // The clock provider is looked up first but passed last; keep this order in step with the
        // ConfigRepository constructor.
        return new ConfigRepository(json, appScope, loggerFactory, rawConfigProvider);
    }
}
