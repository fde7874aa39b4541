/*
 * Creates one of three component APIs, chosen by switchId: 0 builds the analytics component, 1 the
 * network component, and any other value the default platform component. Each branch fetches the
 * APIs it needs through ApiHelpers and then casts the stored dependencies object to the type that
 * component takes. A switchId paired with the wrong dependencies object therefore fails with
 * ClassCastException on get().
 */
package component;

import com.obvator.core.analytics.di.CoreAnalyticsDependencies;
import com.obvator.core.config.di.CoreConfigApi;
import com.obvator.core.di.platform.Api;
import com.obvator.core.di.platform.ApiHelpers;
import com.obvator.core.di.platform.ApiProvider;
import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.network.di.CoreNetworkDependencies;
import com.obvator.core.platform.di.CorePlatformApi;
import com.obvator.core.platform.di.CorePlatformDependencies;

import network.NetworkComponentImpl;

import platform.DefaultPlatformComponent;

public final class ComponentApiProvider implements ApiProvider
{
    public final int switchId;
	public final Object dependencies;

	public ComponentApiProvider(int switchId, Object dependencies) {
		this.switchId = switchId;
		this.dependencies = dependencies;
	}

    @Override // com.obvator.core.di.platform.ApiProvider
    public Api get() {
		switch(switchId) {
		case 0:
			CoreConfigApi configApi = ApiHelpers.getApi(CoreConfigApi.class);
			// getClass() works as a null check: a missing API throws NullPointerException here
			// rather than later inside the component.
			configApi.getClass();
			return new AnalyticsComponentImpl((CoreAnalyticsDependencies) dependencies, configApi);
		case 1:
			configApi = ApiHelpers.getApi(CoreConfigApi.class);
			CoreLoggingApi loggingApi = ApiHelpers.getApi(CoreLoggingApi.class);
			CorePlatformApi platformApi = ApiHelpers.getApi(CorePlatformApi.class);
			configApi.getClass();
			loggingApi.getClass();
			platformApi.getClass();
			return new NetworkComponentImpl(loggingApi, platformApi, (CoreNetworkDependencies) dependencies);
		}
		CoreLoggingApi loggingApi = ApiHelpers.getApi(CoreLoggingApi.class);
		loggingApi.getClass();
		return new DefaultPlatformComponent(loggingApi, (CorePlatformDependencies) dependencies);
    }
}
