/*
 * Returns the externally supplied UUID provider, or a FallbackUuidProvider over the fallback
 * source when that provider is null.
 */
package app.config.di;

import app.config.domain.FallbackUuidProvider;
import app.config.domain.UuidFallbackSource;
import javax.inject.Provider;
import app.scope.ScopedProvider;

import com.obvator.core.config.domain.UUIDProvider;

public final class UuidProviderFactory implements ScopedProvider {

    public final Provider<UUIDProvider> uuidProviderSource;
    public final Provider<UuidFallbackSource> fallbackSource;

    @Override
    public final Object get() {
        final UUIDProvider provider = uuidProviderSource.get();
        // The fallback source is fetched before the null check, so its provider runs on every
        // get(), even when the external provider is returned.
        final UuidFallbackSource fallback = fallbackSource.get();
        if (provider == null) {
            return new FallbackUuidProvider(fallback);
        }
        return provider;
    }

    public UuidProviderFactory(final Provider<UUIDProvider> uuidProviderSource, final Provider<UuidFallbackSource> fallbackSource) {
        this.uuidProviderSource = uuidProviderSource;
        this.fallbackSource = fallbackSource;
    }
}
