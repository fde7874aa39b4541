/*
 * Implements CoreLogger by forwarding each level straight to the matching android.util.Log method,
 * passing tag, message and throwable through unchanged.
 */
package app.logging;

import android.util.Log;

import com.obvator.core.logging.domain.CoreLogger;

/**
 * The default platform logger: every level goes to logcat.
 */
public final class LogcatCoreLogger implements CoreLogger {
    @Override
    public final void v(String tag, String message, Throwable throwable) {
        Log.v(tag, message, throwable);
    }

    @Override
    public final void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    @Override
    public final void i(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    @Override
    public final void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public final void e(String tag, String message, Throwable throwable) {
        // Errors are only written to logcat like the other levels; nothing here rethrows the
        // throwable or reports it elsewhere.
        Log.e(tag, message, throwable);
    }
}
