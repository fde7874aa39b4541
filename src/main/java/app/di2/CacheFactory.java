package app.di2;

import app.di.Container;
import app.startup.AppStateStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import parameter.ParametersHolder;

/**
 * Provider that returns a new AppStateStore on every call. It reads nothing from the container.
 */
public final class CacheFactory extends Lambda implements Function2 {
    public static final CacheFactory INSTANCE = new CacheFactory();

    public CacheFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Container container = (Container) c;
        ParametersHolder params = (ParametersHolder) p;
        return new AppStateStore();
    }
}
