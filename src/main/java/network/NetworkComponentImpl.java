package network;

import android.content.Context;

import app.ssl.SslModuleFactory;
import app.ssl.SslSettings;
import app.ssl.WebViewCertificateVerifier;

import c6.k_2;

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

    public p2.a_2<SslSettings> sslProviderProvider;
    public p2.a_2<SslProviderFactory> sslProviderFactory;
    public p2.a_2<k_2> secureHttpClientProvider;
    /**
     * This is set at declaration, so it is ready before the constructor body passes it to the
     * providers built below.
     */
    public p2.a_2<PinListProvider> pinEntryProviderLazy = d2.a_2.a(PinListFactory.Holder.INSTANCE);
    public p2.a_2<PinnedHostnameVerifier> pinningHostnVerifierProvider;
    public p2.a_2<WebViewCertificateVerifier> wvCertVerifierProvider;
    public p2.a_2<OkHttpClientProvider> okHttpClientProviderProvider;
    public ContextProvider contextProvider;
    public LoggerFactoryProvider loggerFactoryProvider;

    public static final class ContextProvider implements p2.a_2 {
        public final CorePlatformApi platformApi;

        public ContextProvider(CorePlatformApi platformApi) {
            this.platformApi = platformApi;
        }

        @Override
        public final Object get() {
            Context context = this.platformApi.getContext();
            b1.c.B0(context);
            return context;
        }
    }

    public NetworkComponentImpl(CoreLoggingApi loggingApi, CorePlatformApi platformApi, CoreNetworkDependencies coreNetDeps) {
        // The context and logger providers are built first because both SslModuleFactory bindings
        // take them.
        ContextProvider activityProvider = this.contextProvider = new ContextProvider(platformApi);
        LoggerFactoryProvider loggerFactory = this.loggerFactoryProvider = new LoggerFactoryProvider(loggingApi);
        // The trailing int of each factory selects which binding it builds.
        p2.a_2 sslFactory = this.sslProviderFactory = d2.a_2.a(new SslModuleFactory(activityProvider, loggerFactory, 0));
        // Built from sslProviderFactory, so it must come after the line above.
        this.sslProviderProvider = d2.a_2.a(new SwitchingProvider(sslFactory, 10));
        p2.a_2 secureHttpClientFactory = d2.a_2.a(SecureHttpClientFactory.Holder.INSTANCE);
        DependenciesProvider dependenciesProvider = new DependenciesProvider(coreNetDeps);
        // Needs the pin list, SSL settings, the secure client factory and the host dependencies.
        // sslProviderProvider must already be set.
        p2.a_2 okHttpClientProvider = this.okHttpClientProviderProvider = d2.a_2.a(new DependencyProvider(this.pinEntryProviderLazy, this.sslProviderProvider, secureHttpClientFactory, dependenciesProvider, 2));
        // Derived from the OkHttp provider binding, so it must follow it.
        this.secureHttpClientProvider = d2.a_2.a(new SwitchingProvider(okHttpClientProvider, 9));
        // Shares the pin list binding with the OkHttp provider.
        this.pinningHostnVerifierProvider = d2.a_2.a(new SwitchingProvider(this.pinEntryProviderLazy, 11));
        // Same factory class as the SSL factory, with selector 1 instead of 0, and the same
        // context and logger providers.
        this.wvCertVerifierProvider = d2.a_2.a(new SslModuleFactory(this.contextProvider, this.loggerFactoryProvider, 1));
    }

    public static final class DependenciesProvider implements p2.a_2 {
        public DependenciesProvider(CoreNetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() { return this.dependencies.getHostOkHttpClientProvider(); }

        public final CoreNetworkDependencies dependencies;
    }

    public static final class LoggerFactoryProvider implements p2.a_2 {
        public LoggerFactoryProvider(CoreLoggingApi loggingApi) {
            this.loggingApi = loggingApi;
        }

        @Override
        public final Object get() {
            LoggerFactory loggerFactory = this.loggingApi.getLoggerFactory();
            b1.c.B0(loggerFactory);
            return loggerFactory;
        }

        public final CoreLoggingApi loggingApi;
    }

    @Override
    public final k_2 getSecureHttpClient() { return this.secureHttpClientProvider.get(); }

    @Override
    public final SslProviderFactory getSslProviderFactory() { return this.sslProviderFactory.get(); }

    @Override
    public final PinListProvider getPinEntryProvider() { return this.pinEntryProviderLazy.get(); }

    @Override
    public final SslSettings getSslProvider() { return this.sslProviderProvider.get(); }

    @Override
    public final PinnedHostnameVerifier getPinningHostnameVerifier() { return this.pinningHostnVerifierProvider.get(); }

    @Override
    public final OkHttpClientProvider getSecureHttpProvider() { return this.okHttpClientProviderProvider.get(); }

    @Override
    public final WebViewCertificateVerifier getWebViewCertificateVerifier() { return this.wvCertVerifierProvider.get(); }
}
