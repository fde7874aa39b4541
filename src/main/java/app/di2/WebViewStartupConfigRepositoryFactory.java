/*
 * Each call resolves a RawConfigProvider, the UserSettingsManager, a StartupStarOsPayloadProvider
 * and the CoroutineDispatchers by type from the Koin scope, and passes them in that order to a new
 * WebViewStartupConfigRepository.
 */
package app.di2;

import app.config.RawConfigProvider;
import org.koin.core.scope.Scope;
import app.sensors.WebViewStartupConfigRepository;
import app.usersettings.UserSettingsManager;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider;

public final class WebViewStartupConfigRepositoryFactory extends Lambda implements Function2 {
    public static final WebViewStartupConfigRepositoryFactory INSTANCE = new WebViewStartupConfigRepositoryFactory();

    public WebViewStartupConfigRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;

        // All four lookups pass a null qualifier and null parameters, so each uses the type's
        // default definition. If one is missing, Koin's get throws and no repository is built.
        RawConfigProvider clockProvider = (RawConfigProvider)
                container.get(Reflection.getOrCreateKotlinClass(RawConfigProvider.class), null, null);
        UserSettingsManager userSettingsManager = (UserSettingsManager)
                container.get(Reflection.getOrCreateKotlinClass(UserSettingsManager.class), null, null);
        StartupStarOsPayloadProvider starOsProvider = (StartupStarOsPayloadProvider)
                container.get(Reflection.getOrCreateKotlinClass(StartupStarOsPayloadProvider.class), null, null);
        // These are the container's CoroutineDispatchers, the same type that AppConfigFactory and
        // DeviceInfoFactory also resolve.
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)
                container.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);

        return new WebViewStartupConfigRepository(clockProvider, userSettingsManager, starOsProvider, dispatchers);
    }
}
