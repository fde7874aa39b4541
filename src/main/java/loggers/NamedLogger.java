package loggers;

import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.logging.di.CoreLoggingApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the core logger of the given name, from the logging API of the registry (for a lazy
 * logger field).
 */
public final class NamedLogger extends Lambda implements Function0 {
    public final String name;

    public NamedLogger(String name) {
        // Arity 0, as a Function0.
        super(0);
        this.name = name;
    }

    @Override
    public final Object invoke() {
        // The registry is asked on each call, so the logging API must be registered by then.
        return ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory().get(this.name);
    }
}
