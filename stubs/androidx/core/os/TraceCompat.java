package androidx.core.os;

import android.os.Trace;

/**
 * Stand-in for AndroidX core's TraceCompat (an Android archive this build cannot use): only
 * isEnabled, which asks the platform's Trace (API 29+).
 */
public final class TraceCompat {
    private TraceCompat() {
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
