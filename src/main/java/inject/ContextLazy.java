package inject;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * The Android context of a Koin scope (the one given to androidContext() at start), looked up only
 * when get() is called.
 */
public final class ContextLazy {
    /**
     * Resolved on every call and never cached, so each get() asks the scope again.
     */
    private final Scope scope;

    public ContextLazy(Scope scope) {
        this.scope = scope;
    }

    public Object get() {
        return ModuleExtKt.androidContext(scope);
    }
}
