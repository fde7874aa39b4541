/*
 * Holds one explicit Intent, built once at class load, that names the analytics service component
 * by package and class.
 */
package analytics;

import android.content.ComponentName;
import android.content.Intent;

public final class AnalyticsServiceIntent {
    public static final Intent serviceIntent;

    static {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("ru.evlatix.services", "ru.evlatix.services.analytics.AnalyticsService"));
        serviceIntent = intent;
    }
}
