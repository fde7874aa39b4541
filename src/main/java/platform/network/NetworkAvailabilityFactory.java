/*
 * Builds a new NetworkAvailability on each get(), asking contextProvider for the Context at that
 * moment rather than once at construction.
 */
package platform.network;

import android.content.Context;

import app.scope.ScopedProvider;

import javax.inject.Provider;

public final class NetworkAvailabilityFactory implements ScopedProvider {
    public final Provider<Context> contextProvider;

    public NetworkAvailabilityFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new NetworkAvailability(contextProvider.get());
    }
}
