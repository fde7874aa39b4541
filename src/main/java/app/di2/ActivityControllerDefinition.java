/*
 * Resolves HDMIPluggedStateProvider, ConfigRepository, CoroutineDispatchers and LoggerFactory from
 * the Koin scope and builds a new WebViewJsStopHelperImpl from them.
 */
package app.di2;

import app.activity.WebViewJsStopHelperImpl;
import app.sensors.ConfigRepository;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import ru.evlatix.music.domain.HDMIPluggedStateProvider;

/**
 * DI factory for the activity controller (MainActivity's WebViewJsStopHelper): pauses the page with the activity and HDMI.
 */
public final class ActivityControllerDefinition extends Lambda implements Function2 {
    public static final ActivityControllerDefinition INSTANCE = new ActivityControllerDefinition();

    public ActivityControllerDefinition() {
        // Arity 2 matches Function2: the receiver is the Koin scope and the second argument is the
        // definition parameters.
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Every lookup passes no qualifier and no parameters, so each type needs a default
        // definition in the graph, or Koin throws when this runs.
        HDMIPluggedStateProvider pluggedState = (HDMIPluggedStateProvider) scope.get(Reflection.getOrCreateKotlinClass(HDMIPluggedStateProvider.class), null, null);
        ConfigRepository configRepository = (ConfigRepository) scope.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        LoggerFactory loggerFactory = (LoggerFactory) scope.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);
        // Builds a new helper on every invocation; whether it is reused is up to how the
        // definition is registered.
        return new WebViewJsStopHelperImpl(pluggedState, configRepository, dispatchers, loggerFactory);
    }
}
