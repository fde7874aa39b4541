/*
 * Supplies the LoggerFactory from the CoreLoggingApi that ApiHelpers.getApi returns, instead of
 * from the receiving scope. Neither argument of invoke is read.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.logging.di.CoreLoggingApi;

public final class LoggerFactoryProvider extends Lambda implements Function2 {
    public static final LoggerFactoryProvider INSTANCE = new LoggerFactoryProvider();

    public LoggerFactoryProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        return ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory();
    }
}
