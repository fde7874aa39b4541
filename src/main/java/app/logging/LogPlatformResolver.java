package app.logging;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the app runs on the TV platform, whose system services package
 * "ru.evlatix.services" is installed, or on any other device (OTHER), where the log writer, the
 * secure log settings and the crash store are not used.
 */
public final class LogPlatformResolver {
    public final Context context;

    public LogPlatformResolver(Context context) {
        this.context = context;
    }

    public final Platform getPlatform() {
        try {
            // Only presence matters: flags 0 asks for no extra data and the result is dropped. It
            // is queried anew on every call.
            this.context.getPackageManager().getPackageInfo("ru.evlatix.services", 0);
            return Platform.TV;
        } catch (PackageManager.NameNotFoundException e) {
            return Platform.OTHER;
        }
    }

    public enum Platform {
        TV,
        OTHER
    }
}
