package app.di2;

import defaults.SystemTimeProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Provider that returns a new SystemTimeProvider on every call and ignores both the container and the
 * parameters.
 */
public final class DefaultFactoryProvider extends Lambda implements Function2 {
    public static final DefaultFactoryProvider INSTANCE = new DefaultFactoryProvider();

    public DefaultFactoryProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        return new SystemTimeProvider();
    }
}
