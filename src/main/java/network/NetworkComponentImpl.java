/*
 * Builds the core network component's object graph and serves each binding through a getter. The
 * constructor first wraps the platform and logging APIs in providers, then builds the SSL, client,
 * pinning and certificate bindings through DoubleCheckProvider.of. Each binding takes providers
 * made before it, so the order of the assignments matters. ContextProvider and
 * LoggerFactoryProvider throw NullPointerException when their API returns null, and every getter
 * returns get() of its provider field.
 */
package network;

import android.content.Context;

import app.ssl.SslModuleFactory;
import app.ssl.SslSettings;
import app.ssl.CertificateProvider;

import app.scope.DoubleCheckProvider;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.logging.domain.LoggerFactory;
import com.obvator.core.network.di.CoreNetworkComponent;
import com.obvator.core.network.di.CoreNetworkDependencies;
import com.obvator.core.network.domain.OkHttpClientProvider;
import com.obvator.core.network.domain.SslProviderFactory;
import com.obvator.core.platform.di.CorePlatformApi;

import component.DependencyProvider;

import pinning.PinListFactory;
import pinning.PinListProvider;
import pinning.PinnedHostnameVerifier;

import threading.SwitchingProvider;

public final class NetworkComponentImpl implements CoreNetworkComponent {

    public Provider<SslSettings> sslSettingsProvider;
    public Provider<SslProviderFactory> sslProviderFactory;
    public Provider<OkHttpClient> secureHttpClientProvider;
    /**
     * Set by its field initializer, so it already exists when the constructor body passes it to
     * the client provider and the hostname verifier.
     */
    public Provider<PinListProvider> pinListProvider = DoubleCheckProvider.of(PinListFactory.Holder.INSTANCE);
    public Provider<PinnedHostnameVerifier> pinningHostnameVerifierProvider;
    public Provider<CertificateProvider> webViewCertificateProvider;
    public Provider<OkHttpClientProvider> okHttpClientProviderProvider;
    public ContextProvider contextProvider;
    public LoggerFactoryProvider loggerFactoryProvider;

    /**
     * Reads the context from the platform API on each get() and throws NullPointerException if it
     * is null.
     */
    public static final class ContextProvider implements Provider {
        public final CorePlatformApi platformApi;

        public ContextProvider(CorePlatformApi platformApi) {
            this.platformApi = platformApi;
        }

        @Override
        public final Object get() {
            Context context = this.platformApi.getContext();
            Objects.requireNonNull(context);
            return context;
        }
    }

    public NetworkComponentImpl(CoreLoggingApi loggingApi, CorePlatformApi platformApi, CoreNetworkDependencies coreNetDeps) {
        // The chained assignment stores each provider in its field and in a local at once.
        ContextProvider contexts = this.contextProvider = new ContextProvider(platformApi);
        LoggerFactoryProvider loggerFactory = this.loggerFactoryProvider = new LoggerFactoryProvider(loggingApi);
        // The trailing int of each factory selects which binding it builds.
        Provider sslFactory = this.sslProviderFactory = DoubleCheckProvider.of(new SslModuleFactory(contexts, loggerFactory, 0));
        // SSL settings are built from the SSL provider factory binding, which must be assigned
        // first.
        this.sslSettingsProvider = DoubleCheckProvider.of(new SwitchingProvider(sslFactory, 10));
        Provider secureHttpClientFactory = DoubleCheckProvider.of(SecureHttpClientFactory.Holder.INSTANCE);
        DependenciesProvider dependenciesProvider = new DependenciesProvider(coreNetDeps);
        // Needs the pin list, SSL settings, the secure client factory and the host dependencies.
        // sslSettingsProvider must already be set.
        Provider okHttpClientProvider = this.okHttpClientProviderProvider = DoubleCheckProvider.of(new DependencyProvider(this.pinListProvider, this.sslSettingsProvider, secureHttpClientFactory, dependenciesProvider, 2));
        // The secure OkHttpClient comes from the OkHttpClientProvider binding, not from
        // SecureHttpClientFactory directly.
        this.secureHttpClientProvider = DoubleCheckProvider.of(new SwitchingProvider(okHttpClientProvider, 9));
        // The hostname verifier is built from the pin list provider.
        this.pinningHostnameVerifierProvider = DoubleCheckProvider.of(new SwitchingProvider(this.pinListProvider, 11));
        // A second SslModuleFactory over the same context and logger providers, with a different
        // trailing int, supplies the WebView certificate verifier.
        this.webViewCertificateProvider = DoubleCheckProvider.of(new SslModuleFactory(this.contextProvider, this.loggerFactoryProvider, 1));
    }

    /**
     * Forwards each get() to the host dependencies' getHostOkHttpClientProvider, with no null
     * check.
     */
    public static final class DependenciesProvider implements Provider {
        public DependenciesProvider(CoreNetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() { return this.dependencies.getHostOkHttpClientProvider(); }

        public final CoreNetworkDependencies dependencies;
    }

    /**
     * Fetches the logger factory on each get() and throws NullPointerException when it is null.
     */
    public static final class LoggerFactoryProvider implements Provider {
        public LoggerFactoryProvider(CoreLoggingApi loggingApi) {
            this.loggingApi = loggingApi;
        }

        @Override
        public final Object get() {
            LoggerFactory loggerFactory = this.loggingApi.getLoggerFactory();
            Objects.requireNonNull(loggerFactory);
            return loggerFactory;
        }

        public final CoreLoggingApi loggingApi;
    }

    /**
     * Each getter delegates to get() on its public provider field, so replacing that field changes
     * what the getter returns.
     */
    @Override
    public final OkHttpClient getSecureHttpClient() { return this.secureHttpClientProvider.get(); }

    @Override
    public final SslProviderFactory getSslProviderFactory() { return this.sslProviderFactory.get(); }

    @Override
    public final PinListProvider getPinEntryProvider() { return this.pinListProvider.get(); }

    @Override
    public final SslSettings getSslProvider() { return this.sslSettingsProvider.get(); }

    @Override
    public final PinnedHostnameVerifier getPinningHostnameVerifier() { return this.pinningHostnameVerifierProvider.get(); }

    @Override
    public final OkHttpClientProvider getSecureHttpProvider() { return this.okHttpClientProviderProvider.get(); }

    @Override
    public final CertificateProvider getWebViewCertificateVerifier() { return this.webViewCertificateProvider.get(); }
}
