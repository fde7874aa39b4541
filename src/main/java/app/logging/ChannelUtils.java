package app.logging;

import android.util.Log;

import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Shared string and logcat helpers of the common logger's outputs.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * The job of a component's own scope: a supervisor, so one failed child leaves the others and
     * later launches running.
     */
    public static kotlinx.coroutines.CompletableJob createJob() {
        // A null parent means cancelling any other job never reaches this one; it ends only when
        // it is cancelled itself.
        return kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
    }

    /**
     * The handler of a component's own scope: what its jobs throw is logged, not rethrown.
     */
    public static kotlinx.coroutines.CoroutineExceptionHandler createExceptionHandler() {
        return kotlinx.coroutines.CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, throwable) -> {
            // The coroutine context goes into the message, so logcat shows which scope the failure
            // came from.
            Log.e("CoroutineExceptionHandler", "uncaught in " + context, throwable);
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Logs the message at debug level under the builder's text plus the prefix and the tag.
     */
    public static void debug(StringBuilder sb, String prefix, String tag, String message) {
        // The builder is appended to and never cleared, so pass one holding only the wanted start,
        // or tags grow across calls.
        sb.append(prefix);
        sb.append(tag);
        Log.d(sb.toString(), message);
    }

    /**
     * The key a Koin module saves a definition under: its type, its qualifier and its scope.
     */
    public static String channelName(KClass<?> type, Qualifier qualifier, Qualifier scopeQualifier) {
        // Equal type and qualifiers always give an equal key.
        return BeanDefinitionKt.indexKey(type, qualifier, scopeQualifier);
    }
}
