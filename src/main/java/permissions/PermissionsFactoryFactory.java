/*
 * Scoped provider whose get() resolves the context and the permissions cache once and returns a
 * PermissionsFactory. Each create(activity) on that factory then builds a PermissionsImpl for the
 * given activity, sharing those two objects. As a result, every Permissions made by one factory
 * writes into the same cache.
 */
package permissions;

import android.app.Activity;
import android.content.Context;

import app.scope.ScopedProvider;

import com.obvator.core.platform.domain.permissions.Permissions;
import com.obvator.core.platform.domain.permissions.PermissionsCache;
import com.obvator.core.platform.domain.permissions.PermissionsFactory;

import javax.inject.Provider;

public final class PermissionsFactoryFactory implements ScopedProvider {
    public final Provider<Context> contextProvider;
    public final Provider<PermissionsCache> cacheProvider;
    public final Provider requestStateProvider;
    public final Provider loggerFactoryProvider;

    public PermissionsFactoryFactory(Provider contextProvider, Provider cacheProvider, Provider requestStateProvider, Provider loggerFactoryProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.requestStateProvider = requestStateProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    @Override
    public final Object get() {
        // Both values are resolved when get() runs, not on each create call, so later changes in
        // what the providers return don't reach an existing factory.
        final Context context = contextProvider.get();
        final PermissionsCache cache = cacheProvider.get();
        // The anonymous factory captures the final locals context and cache and passes them into
        // every PermissionsImpl it creates.
        return new PermissionsFactory() {
            @Override
            public Permissions create(Activity activity) {
                return new PermissionsImpl(activity, context, cache);
            }
        };
    }
}
