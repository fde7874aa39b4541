/*
 * Koin definition that resolves an unqualified Context and CoroutineScope from the Scope receiver
 * and constructs a ShadeStateObserver with them. Its parameters argument is ignored.
 */
package app.di2;

import android.content.Context;
import appstate.ShadeStateObserver;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * DI factory for the shade-state observer, bound to the shade service from the app's context.
 */
public final class ShadeStateObserverDefinition extends Lambda implements Function2 {
    public static final ShadeStateObserverDefinition INSTANCE = new ShadeStateObserverDefinition();

    public ShadeStateObserverDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The CoroutineScope comes from the container, so the scope bound there without a
        // qualifier is the one handed to the observer.
        CoroutineScope coroutineScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null);
        return new ShadeStateObserver(context, coroutineScope);
    }
}
