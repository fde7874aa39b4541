/*
 * Singleton function that turns a raw IBinder into the v2 settings service interface through the
 * AIDL Stub.asInterface; an argument that is not an IBinder throws ClassCastException.
 */
package app.usersettings;

import android.os.IBinder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsService;

public final class UserSettingsV2ConverterFunction extends Lambda implements Function1 {
    public static final UserSettingsV2ConverterFunction INSTANCE = new UserSettingsV2ConverterFunction();

    public UserSettingsV2ConverterFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object binder) {
        return IUserSettingsService.Stub.asInterface((IBinder) binder);
    }
}
