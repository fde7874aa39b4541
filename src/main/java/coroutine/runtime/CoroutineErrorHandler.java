package coroutine.runtime;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * A scope's exception handler that logs what its jobs throw instead of rethrowing it.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CoroutineErrorHandler() {
        // Registered under CoroutineExceptionHandler.Key, so adding it to a context replaces any
        // other handler there.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Nothing is rethrown. The context string names the failing job's elements.
        Log.e("CoroutineErrorHandler", "uncaught in " + context, exception);
    }
}
