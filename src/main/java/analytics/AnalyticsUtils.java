/*
 * Static helpers for building strings, debug logging under a prefixed tag, a one-element iterator
 * of coroutine exception handlers, and naming small type codes.
 */
package analytics;

import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class AnalyticsUtils {
    public static String concat(String prefix, String tag) { return prefix + tag; }

    public static String appendAndBuild(StringBuilder sb, String text, char c) {
        sb.append(text);
        sb.append(c);
        return sb.toString();
    }

    public static Iterator loadServices() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            // Any failure while building the handler list is rethrown as
            // ServiceConfigurationError, with the cause kept.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    // the builder's text plus both parts form the log tag
    public static void logDebug(StringBuilder sb, String prefix, String tag, String message) {
        sb.append(prefix);
        sb.append(tag);
        Log.d(sb.toString(), message);
    }

    /**
     * 1 gives SUPERTYPE, 2 gives COMMON, and any other code gives the text null.
     */
    public static String typeName(int i) { return i != 1 ? i != 2 ? "null" : "COMMON" : "SUPERTYPE"; }
}
