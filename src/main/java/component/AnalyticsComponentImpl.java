/*
 * Assembles the analytics object from CoreAnalyticsDependencies and CoreConfigApi. The constructor
 * wraps each in a small provider. It passes them, with the shared clock provider and a
 * build-config provider, into a DependencyProvider set to its analytics branch (switch 0), and
 * wraps that with DoubleCheckProvider.of. Nothing is fetched upstream during construction; the
 * providers run only when getAnalytics calls get().
 */
package component;

import app.config.domain.BuildConfigWrapper;
import app.logging.CoroutineUtils;
import javax.inject.Provider;
import app.scope.DoubleCheckProvider;

import com.obvator.core.analytics.di.CoreAnalyticsComponent;
import com.obvator.core.analytics.di.CoreAnalyticsDependencies;
import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.config.di.CoreConfigApi;
import com.obvator.core.config.domain.UUIDProvider;

public final class AnalyticsComponentImpl implements CoreAnalyticsComponent {
    public Provider<Analytics> analytics;
    public CoreAnalyticsProvider coreAnalyticsSource;
    public UuidProviderImpl uuidProviderSource;

    /**
     * Reads the build config from CoreConfigApi on each get() and passes it through
     * CoroutineUtils.checkNotNull before returning it.
     */
    public static final class BuildConfigProvider implements Provider {
        public final CoreConfigApi configApi;

        public BuildConfigProvider(CoreConfigApi configApi) {
            this.configApi = configApi;
        }

        @Override
        public Object get() {
            BuildConfigWrapper buildConfigWrapper = this.configApi.getBuildConfigWrapper();
            CoroutineUtils.checkNotNull(buildConfigWrapper);
            return buildConfigWrapper;
        }
    }

    /**
     * Unlike the other two providers here, returns the core analytics as it comes, with no null
     * check.
     */
    public static final class CoreAnalyticsProvider implements Provider {
        public final CoreAnalyticsDependencies dependencies;

        public CoreAnalyticsProvider(CoreAnalyticsDependencies coreAnalyticsDependencies) {
            this.dependencies = coreAnalyticsDependencies;
        }

        @Override
        public Object get() {
            return this.dependencies.getCoreAnalytics();
        }
    }

    public static final class UuidProviderImpl implements Provider {
        public final CoreConfigApi configApi;

        public UuidProviderImpl(CoreConfigApi coreConfigApi) {
            this.configApi = coreConfigApi;
        }

        @Override
        public Object get() {
            UUIDProvider uuidProvider = this.configApi.getUuidProvider();
            CoroutineUtils.checkNotNull(uuidProvider);
            return uuidProvider;
        }
    }

    public AnalyticsComponentImpl(CoreAnalyticsDependencies dependencies, CoreConfigApi coreConfigApi) {
        this.coreAnalyticsSource = new CoreAnalyticsProvider(dependencies);
        this.uuidProviderSource = new UuidProviderImpl(coreConfigApi);
        // The argument order is what DependencyProvider case 0 reads: the first is cast to
        // CoreAnalytics, the second to UUIDProvider and the fourth to BuildConfigWrapper. The
        // third, the clock provider, goes to AnalyticsImpl unresolved. A swapped pair fails with
        // ClassCastException only when getAnalytics runs.
        this.analytics = DoubleCheckProvider.of(new DependencyProvider(this.coreAnalyticsSource, this.uuidProviderSource, DoubleCheckProvider.of(ClockProvider.ClockHolder.INSTANCE), new BuildConfigProvider(coreConfigApi), 0));
    }

    @Override
    public Analytics getAnalytics() {
        return this.analytics.get();
    }
}
