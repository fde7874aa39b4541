/*
 * Supplies a feature flag manager, preferring the one from dependencies and otherwise building one
 * from the default flag map.
 */
package app.config.di;

import app.coroutine.DefaultFeatureFlags;
import app.logging.CoroutineUtils;
import javax.inject.Provider;
import app.scope.ScopedProvider;

import com.obvator.core.config.domain.FeatureFlagManager;

public final class FeatureFlagManagerProvider implements ScopedProvider {

    public final Provider<FeatureFlagManager> featureFlagProvider;

    @Override
    public final Object get() {
        FeatureFlagManager manager = featureFlagProvider.get();
        // A null here is not an error; e.g. a host that supplies no manager gets one built from
        // DefaultFeatureFlags.defaults.
        if (manager == null) {
            manager = FeatureFlagManager.Companion.fromMap(DefaultFeatureFlags.defaults);
        }
        CoroutineUtils.checkNotNullProvided(manager);
        return manager;
    }

    public FeatureFlagManagerProvider(final DefaultCoreConfigComponent.FeatureFlagManagerSupplier featureFlagProvider) {
        this.featureFlagProvider = featureFlagProvider;
    }
}
