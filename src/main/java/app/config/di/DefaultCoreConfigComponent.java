/*
 * Builds the core configuration component by wiring providers from the config and platform
 * dependencies and exposing each provider through a getter. A context from the platform
 * dependencies feeds a preferences provider, and that provider feeds a UUID fallback source. The
 * UUID and feature-flag providers take the externally supplied values and substitute a fallback or
 * defaults when those are null. Each getter calls get() on every call, so whether callers share
 * one instance depends on the DoubleCheckProvider wrapping.
 */
package app.config.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.domain.BuildConfigModule;
import app.config.domain.BuildConfigWrapper;
import app.config.domain.SessionModule;
import app.factory.UuidFallbackSourceFactory;
import app.logging.CoroutineUtils;
import javax.inject.Provider;
import app.scope.DoubleCheckProvider;

import com.obvator.core.config.di.CoreConfigComponent;
import com.obvator.core.config.di.CoreConfigDependencies;
import com.obvator.core.config.domain.FeatureFlagManager;
import com.obvator.core.config.domain.SessionIdProvider;
import com.obvator.core.config.domain.UUIDProvider;
import com.obvator.core.platform.di.CorePlatformDependencies;

public final class DefaultCoreConfigComponent implements CoreConfigComponent {

    public UuidSupplier uuidSupplier;
    public Provider<SharedPreferences> viewPreferencesSource;
    public Provider<UUIDProvider> uuidProvider;
    public Provider<FeatureFlagManager> featureFlagManager;
    public Provider<BuildConfigWrapper> buildConfigWrapper;
    public Provider<SessionIdProvider> sessionIdProvider;

    @Override
    public final SharedPreferences getViewPreferences() {
        return viewPreferencesSource.get();
    }

    @Override
    public final UUIDProvider getUuidProvider() {
        return uuidProvider.get();
    }

    @Override
    public final FeatureFlagManager getFeatureFlagManager() {
        return featureFlagManager.get();
    }

    @Override
    public final BuildConfigWrapper getBuildConfigWrapper() {
        return buildConfigWrapper.get();
    }

    @Override
    public final SessionIdProvider getSessionIdProvider() {
        return sessionIdProvider.get();
    }

    /**
     * Order matters: uuidSupplier and viewPreferencesSource are read when the UUID provider is
     * built, so assigning them later would pass null providers in.
     */
    public DefaultCoreConfigComponent(final CoreConfigDependencies configDependencies, final CorePlatformDependencies platformDependencies) {
        this.uuidSupplier = new UuidSupplier(configDependencies);
        final ContextSupplier contextSupplier = new ContextSupplier(platformDependencies);
        final SharedPreferencesFactory sharedPreferencesFactory = new SharedPreferencesFactory(contextSupplier);
        this.viewPreferencesSource = DoubleCheckProvider.of(sharedPreferencesFactory);
        // The fallback source reads from the same preferences provider that getViewPreferences
        // exposes; it is used only when the external UUID provider is null.
        this.uuidProvider = DoubleCheckProvider.of(new UuidProviderFactory(this.uuidSupplier, DoubleCheckProvider.of(new UuidFallbackSourceFactory(this.viewPreferencesSource, 1))));
        final FeatureFlagManagerSupplier featureFlagManagerSupplier = new FeatureFlagManagerSupplier(configDependencies);
        final FeatureFlagManagerProvider featureFlagManagerProvider = new FeatureFlagManagerProvider(featureFlagManagerSupplier);
        this.featureFlagManager = DoubleCheckProvider.of(featureFlagManagerProvider);
        // Build config and session id come from shared factory instances, not from either
        // dependency source.
        this.buildConfigWrapper = DoubleCheckProvider.of(BuildConfigModule.BuildConfigWrapperProvider.INSTANCE);
        this.sessionIdProvider = DoubleCheckProvider.of(SessionModule.SessionIdProviderFactory.INSTANCE);
    }

    /**
     * Reads the context from the platform dependencies on every call and passes it through
     * CoroutineUtils.checkNotNull before the preferences factory uses it.
     */
    public static final class ContextSupplier implements Provider {

        public final CorePlatformDependencies platformDependencies;

        @Override
        public final Object get() {
            final Context context = platformDependencies.getContext();
            CoroutineUtils.checkNotNull(context);
            return context;
        }

        public ContextSupplier(final CorePlatformDependencies platformDependencies) {
            this.platformDependencies = platformDependencies;
        }
    }

    /**
     * Returns whatever the config dependencies hold, possibly null; FeatureFlagManagerProvider
     * substitutes defaults in that case.
     */
    public static final class FeatureFlagManagerSupplier implements Provider {

        public final CoreConfigDependencies dependencies;

        @Override
        public final Object get() {
            return dependencies.getFeatureFlagManager();
        }

        public FeatureFlagManagerSupplier(final CoreConfigDependencies dependencies) {
            this.dependencies = dependencies;
        }
    }

    /**
     * May return null; UuidProviderFactory then builds a fallback provider instead.
     */
    public static final class UuidSupplier implements Provider {

        public final CoreConfigDependencies dependencies;

        @Override
        public final Object get() {
            return dependencies.getUuidProvider();
        }

        public UuidSupplier(final CoreConfigDependencies dependencies) {
            this.dependencies = dependencies;
        }
    }
}
