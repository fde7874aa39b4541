package app.di2;

import org.koin.core.scope.Scope;
import app.startup.AppStateStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

/**
 * Provider that returns a new AppStateStore on every call. It reads nothing from the container.
 */
public final class AppStateStoreFactory extends Lambda implements Function2 {
    public static final AppStateStoreFactory INSTANCE = new AppStateStoreFactory();

    public AppStateStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;
        ParametersHolder params = (ParametersHolder) p;
        return new AppStateStore();
    }
}
