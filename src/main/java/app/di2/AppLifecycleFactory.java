/*
 * Builds an AppLifecycleManager from the DiScope's application and its CoroutineDispatchers; the
 * parameters argument is never read, and the one shared INSTANCE serves every resolution.
 */
package app.di2;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;

import app.di.DiScope;
import appcontext.ContextHelper;
import function.SuspendFunction2;
import lifecycle.AppLifecycleManager;
import runtime.Lambda;
import runtime.TypeKey;

public final class AppLifecycleFactory extends Lambda implements SuspendFunction2 {
    public static final AppLifecycleFactory INSTANCE = new AppLifecycleFactory();

    public AppLifecycleFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // The scope must be a DiScope, or this cast throws before anything is built.
        DiScope diScope = (DiScope) scope;
        return new AppLifecycleManager(
                ContextHelper.getApplication(diScope),
                (CoroutineDispatchers)diScope.get(null, TypeKey.of(CoroutineDispatchers.class), null)
        );
    }
}
