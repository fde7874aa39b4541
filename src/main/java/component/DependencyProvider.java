/*
 * Builds one of three objects from four providers, selected by switchId: 0 gives an AnalyticsImpl,
 * 1 gives log-writer factory dependencies, and any other value gives an OkHttp client provider.
 * What each provider field must yield depends on the branch, so callers must pass providers in
 * that branch's order and types. Each branch calls get() on the providers it reads before it makes
 * any decision.
 */
package component;

import app.analytics.AnalyticsImpl;
import app.config.domain.BuildConfigWrapper;
import app.logging.LogPlatformResolver;
import app.logging.di.LogWriterFactoryDependenciesImpl;
import javax.inject.Provider;
import app.scope.ScopedProvider;
import app.ssl.HostOkHttpClientAdapter;
import app.ssl.SslOkHttpClientProvider;
import app.ssl.SslSettings;

import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi;
import com.obvator.core.analytics.domain.CoreAnalytics;
import com.obvator.core.config.domain.UUIDProvider;
import com.obvator.core.logging.di.CoreLoggingDependencies;
import com.obvator.core.logging.domain.DefaultLogWriterFactoryDependencies;
import com.obvator.core.logging.domain.LogWriterDependenciesImpl;
import com.obvator.core.network.domain.HostOkHttpClientProvider;
import com.obvator.core.platform.di.CorePlatformDependencies;

import okhttp3.OkHttpClient;

import pinning.PinListProvider;

public final class DependencyProvider implements ScopedProvider {
	public final int switchId;
	public final Provider dependencies;
	public final Provider secondaryDependencies;
	public final Provider configProvider;
    public final Provider thirdDependency;

	public DependencyProvider(Provider dependencies, Provider secondaryDependencies, Provider configProvider, Provider thirdDependency, int switchId) {
		this.switchId = switchId;
		this.dependencies = dependencies;
		this.secondaryDependencies = secondaryDependencies;
		this.configProvider = configProvider;
		this.thirdDependency = thirdDependency;
	}

    @Override
	public Object get() {
		switch(switchId) {
		case 0:
			// Branch 0 resolves three providers and passes configProvider itself, not its value,
			// as AnalyticsImpl's last argument.
			CoreAnalytics coreAnalytics = (CoreAnalytics) this.dependencies.get();
			UUIDProvider uuidProvider = (UUIDProvider) this.secondaryDependencies.get();
			BuildConfigWrapper buildconfig = (BuildConfigWrapper) this.thirdDependency.get();
			return new AnalyticsImpl(coreAnalytics, buildconfig, uuidProvider, this.configProvider);
		case 1:
			// These locals shadow the dependencies and secondaryDependencies fields, which are
			// still reached through this.
			CoreLoggingDependencies dependencies = (CoreLoggingDependencies) this.dependencies.get();
			CorePlatformDependencies secondaryDependencies = (CorePlatformDependencies) this.secondaryDependencies.get();
			LogPlatformResolver serverActionForwarder = (LogPlatformResolver) this.configProvider.get();
			ThreadingCoroutineApi threadingCoroutines = (ThreadingCoroutineApi) this.thirdDependency.get();

			// All four providers were resolved above even though only the resolver matters on
			// Platform.OTHER; the other values are dropped and a
			// DefaultLogWriterFactoryDependencies is returned.
			if (serverActionForwarder.getPlatform() == LogPlatformResolver.Platform.OTHER) {
				return new DefaultLogWriterFactoryDependencies();
			}
			final LogWriterDependenciesImpl logWriterDependencies = new LogWriterDependenciesImpl(serverActionForwarder);
			return new LogWriterFactoryDependenciesImpl(dependencies, secondaryDependencies, logWriterDependencies, threadingCoroutines);

		case 2:
		// Case 2 and every switchId not listed above share this branch.
		default:
			final PinListProvider pinListProvider = (PinListProvider) this.dependencies.get();
			final SslSettings sslSettings = (SslSettings) this.secondaryDependencies.get();
			final OkHttpClient baseClient = (OkHttpClient) this.configProvider.get();
			final HostOkHttpClientProvider hostOkHttpClientProvider = (HostOkHttpClientProvider) this.thirdDependency.get();

			// A host-supplied client provider takes precedence. Pin list, SSL settings and base
			// client are used only when thirdDependency yields null, though all three are fetched
			// above either way.
			if (hostOkHttpClientProvider != null) {
				return new HostOkHttpClientAdapter(hostOkHttpClientProvider);
			}
			
			return new SslOkHttpClientProvider(pinListProvider, sslSettings, baseClient);
		}
	}

}
