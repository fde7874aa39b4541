/*
 * Threading component exposing CoroutineDispatchers and a global CoroutineScope through providers
 * wrapped by DoubleCheckProvider.of. The scope's provider is built from the same dispatchers
 * provider that getCoroutineDispatchers reads, so the dispatchers provider must exist first.
 */
package threading;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineComponent;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import app.scope.DoubleCheckProvider;

public final class CoroutineComponent implements ThreadingCoroutineComponent {

    public Provider<CoroutineDispatchers> dispatchers;

    public Provider<CoroutineScope> globalScope;

    public CoroutineComponent() {
        // Holder.INSTANCE is one shared factory, so every component starts from the same source.
        Provider<CoroutineDispatchers> dispatchersProvider = DoubleCheckProvider.of(CoroutineComponentFactory.Holder.INSTANCE);
        this.dispatchers = dispatchersProvider;
        this.globalScope = DoubleCheckProvider.of(new GlobalScopeProvider(dispatchersProvider, 0));
    }

    @Override
    public final CoroutineDispatchers getCoroutineDispatchers() {
        return this.dispatchers.get();
    }

    @Override
    public final CoroutineScope getGlobalCoroutineScope() {
        return this.globalScope.get();
    }
}
