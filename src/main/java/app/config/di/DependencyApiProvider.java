/*
 * Creates one of two dependency components on demand, chosen by an integer kind fixed at
 * construction. Kind 0 builds the config component. Every other value builds the logging
 * component, fetching the analytics and threading APIs from the shared registry at that moment.
 * The dependencies object is stored untyped and cast in get(), so it must match the kind or a
 * ClassCastException is thrown.
 */
package app.config.di;

import app.logging.di.CoreLoggingComponentImpl;

import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi;
import com.obvator.core.analytics.di.CoreAnalyticsApi;
import com.obvator.core.config.di.CoreConfigDependencies;
import com.obvator.core.di.platform.Api;
import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.di.platform.ApiProvider;
import com.obvator.core.logging.di.CoreLoggingDependencies;
import com.obvator.core.platform.di.CorePlatformDependencies;

public final class DependencyApiProvider implements ApiProvider {

    public final int kind;
    public final Object dependencies;
    public final CorePlatformDependencies platformDependencies;

    @Override
    public final Api get() {
        switch (kind) {
            case 0:
                final CoreConfigDependencies configDependencies = (CoreConfigDependencies) dependencies;
                return new DefaultCoreConfigComponent(configDependencies, platformDependencies);
            default:
                final CoreLoggingDependencies loggingDependencies = (CoreLoggingDependencies) dependencies;
                final CoreAnalyticsApi analyticsApi = ApiHelpers.getApi(CoreAnalyticsApi.class);
                final ThreadingCoroutineApi threadingApi = ApiHelpers.getApi(ThreadingCoroutineApi.class);
                // null checks
                analyticsApi.getClass();
                threadingApi.getClass();
                return new CoreLoggingComponentImpl(
                    analyticsApi,
                    loggingDependencies,
                    platformDependencies,
                    threadingApi
                );
        }
    }

    public DependencyApiProvider(final Object dependencies, final CorePlatformDependencies platformDependencies, final int kind) {
        this.kind = kind;
        this.dependencies = dependencies;
        this.platformDependencies = platformDependencies;
    }
}
