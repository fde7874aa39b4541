/*
 * One-argument function that unregisters the stored v2 listener: invoke casts its argument to the
 * v2 settings service, calls removeListener with that listener and returns Unit; another argument
 * type throws ClassCastException.
 */
package app.usersettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsListener;
import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsService;

public final class UserSettingsV2ListenerRemover extends Lambda implements Function1 {
    public final IUserSettingsListener listener;

    public UserSettingsV2ListenerRemover(IUserSettingsListener settingsListener) {
        super(1);
        this.listener = settingsListener;
    }

    @Override
    public final Object invoke(Object service) {
        ((IUserSettingsService) service).removeListener(listener);
        return Unit.INSTANCE;
    }
}
