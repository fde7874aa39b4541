package app.di2;

import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.logging.di.CoreLoggingApi;

/**
 * Takes the LoggerFactory from the CoreLoggingApi instead of building a new one.
 */
public final class LoggerFactoryProvider extends a3.k_2 implements z2.p_2 {
    public static final LoggerFactoryProvider INSTANCE = new LoggerFactoryProvider();

    public LoggerFactoryProvider() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // Every call asks ApiHelpers afresh for the logging API, so the result follows whatever
        // CoreLoggingApi is registered at that moment.
        return ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory();
    }
}
