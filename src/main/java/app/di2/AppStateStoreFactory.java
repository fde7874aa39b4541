/*
 * Factory that returns a new AppStateStore on every call and uses neither the container nor the
 * parameters.
 */
package app.di2;

import app.startup.AppStateStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AppStateStoreFactory extends Lambda implements Function2 {
    public static final AppStateStoreFactory INSTANCE = new AppStateStoreFactory();

    public AppStateStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        return new AppStateStore();
    }
}
