package app.usersettings;

import core.Unit;
import functions.Function1;
import lambdas.Lambda;

import ru.evlatix.services.user.settings.aidl.IUserSettingsService;

/**
 * Unregisters the listener it was built with from the v1 service. The same listener instance that
 * was added must be passed, or removal would not match.
 */
public final class UserSettingsV1ListenerRemover extends Lambda implements Function1 {
    public final UserSettingsFlowProducer.SettingsListener listener;

    public UserSettingsV1ListenerRemover(UserSettingsFlowProducer.SettingsListener settingsListener) {
        super(1);
        this.listener = settingsListener;
    }

    @Override
    public final Object invoke(Object service) {
        ((IUserSettingsService) service).removeListener(listener);
        // Returns Unit because Function1 has to produce a value.
        return Unit.INSTANCE;
    }
}
