/*
 * Wraps the container's UserSettingsManager in a new UserSettingsRepository on each call.
 */
package app.di2;

import org.koin.core.scope.Scope;
import app.usersettings.UserSettingsManager;
import app.sensors.UserSettingsRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class UserSettingsRepositoryFactory extends Lambda implements Function2 {
    public static final UserSettingsRepositoryFactory INSTANCE = new UserSettingsRepositoryFactory();

    public UserSettingsRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;
        // The manager is resolved by type alone. WebViewStartupConfigRepositoryFactory asks for
        // the same type, so both builders get what that definition yields, which is one shared
        // instance if it is registered as one.
        UserSettingsManager userSettingsManager = (UserSettingsManager) container.get(
                Reflection.getOrCreateKotlinClass(UserSettingsManager.class),
                null,
                null);
        return new UserSettingsRepository(userSettingsManager);
    }
}
