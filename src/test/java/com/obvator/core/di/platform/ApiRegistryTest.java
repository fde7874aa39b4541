/*
 * Exercises ApiRegistry through ApiHelpers.getApi, with a resolver from installAppProviders that
 * maps each API class to a CountingProvider wrapping the application's own provider. resetRegistry
 * empties the registry before and after each test. The tests check several things. Each component
 * is built once and is then returned from the cache. The components hand out working services. The
 * config component's UUID survives a rebuild. A subinterface gets the instance cached under its
 * direct parent. Lookups with no resolver, or with no provider for the API, throw.
 */
package com.obvator.core.di.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.analytics.AnalyticsImpl;
import app.config.di.DependencyApiProvider;
import app.config.di.DefaultCoreConfigComponent;
import app.logging.di.CoreLoggingComponentImpl;

import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi;
import com.obvator.core.analytics.di.CoreAnalyticsApi;
import com.obvator.core.analytics.di.CoreAnalyticsDependencies;
import com.obvator.core.config.di.CoreConfigApi;
import com.obvator.core.config.di.CoreConfigDependencies;
import com.obvator.core.logging.di.CoreLoggingApi;
import com.obvator.core.logging.di.CoreLoggingDependencies;
import com.obvator.core.network.di.CoreNetworkApi;
import com.obvator.core.network.di.CoreNetworkDependencies;
import com.obvator.core.platform.di.CorePlatformApi;
import com.obvator.core.platform.di.DefaultCorePlatformDependencies;

import component.AnalyticsComponentImpl;
import component.ComponentApiProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import network.NetworkComponentImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.DefaultPlatformComponent;

import threading.CoroutineApiProvider;
import threading.CoroutineComponent;

/**
 * The process-wide API registry with the six providers MusicApplication installs: one component
 * per API, built once and cached (also when other components ask for it); a missing API fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRegistryTest {

    /** Counts how often the registry asks a provider to build its component. */
    static final class CountingProvider implements ApiProvider {
        /**
         * delegate builds the real component; builds is atomic so the count stays exact even if
         * get is called from several threads.
         */
        final ApiProvider delegate;
        final AtomicInteger builds = new AtomicInteger();

        CountingProvider(ApiProvider delegate) {
            this.delegate = delegate;
        }

        @Override
        public Api get() {
            // The count goes up before delegating, so a get that throws is still counted.
            builds.incrementAndGet();
            return delegate.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A LinkedHashMap keeps insertion order, so the final loop checks the APIs in the order they
     * were put.
     */
    private final Map<Class<? extends Api>, CountingProvider> providers = new LinkedHashMap<>();

    // MusicApplication (the manifest's application) has installed its providers already: each test
    // starts from an empty registry.
    @Before
    @After
    public void resetRegistry() {
        ApiRegistry.INSTANCE.clear();
    }

    private void installAppProviders() {
        // One DefaultCorePlatformDependencies is shared by the config, logging and platform
        // providers.
        DefaultCorePlatformDependencies platformDependencies = new DefaultCorePlatformDependencies(app);
        providers.put(CoreAnalyticsApi.class, new CountingProvider(new ComponentApiProvider(0, CoreAnalyticsDependencies.Companion.empty())));
        providers.put(CoreConfigApi.class, new CountingProvider(new DependencyApiProvider(CoreConfigDependencies.Companion.empty(), platformDependencies, 0)));
        providers.put(CoreLoggingApi.class, new CountingProvider(new DependencyApiProvider(CoreLoggingDependencies.Companion.empty(), platformDependencies, 1)));
        providers.put(CoreNetworkApi.class, new CountingProvider(new ComponentApiProvider(1, CoreNetworkDependencies.Companion.defaultConfig())));
        providers.put(CorePlatformApi.class, new CountingProvider(new ComponentApiProvider(2, platformDependencies)));
        providers.put(ThreadingCoroutineApi.class, new CountingProvider(new CoroutineApiProvider()));
        // The resolver gets its own copy of the map, but the CountingProvider objects inside are
        // shared, so the counts read later show the registry's calls.
        ApiRegistry.INSTANCE.installResolver(new ApiResolver(new LinkedHashMap<Class<? extends Api>, ApiProvider>(providers)));
    }

    @Test
    public void eachApiGetsOneComponentBuiltOnce() {
        installAppProviders();

        // The network component pulls config, logging and platform; logging pulls analytics and
        // threading: all six are built here, each once.
        CoreNetworkApi network = ApiHelpers.getApi(CoreNetworkApi.class);
        assertTrue(network instanceof NetworkComponentImpl);
        assertTrue(ApiHelpers.getApi(CoreAnalyticsApi.class) instanceof AnalyticsComponentImpl);
        assertTrue(ApiHelpers.getApi(CoreConfigApi.class) instanceof DefaultCoreConfigComponent);
        assertTrue(ApiHelpers.getApi(CoreLoggingApi.class) instanceof CoreLoggingComponentImpl);
        assertTrue(ApiHelpers.getApi(CorePlatformApi.class) instanceof DefaultPlatformComponent);
        assertTrue(ApiHelpers.getApi(ThreadingCoroutineApi.class) instanceof CoroutineComponent);

        // A second lookup must return the very instance from the first, which shows it came from
        // the cache.
        assertSame(network, ApiHelpers.getApi(CoreNetworkApi.class));
        for (Map.Entry<Class<? extends Api>, CountingProvider> entry : providers.entrySet()) {
            // For each API, two lookups give the same object and the provider ran exactly once,
            // even where the component was first built as another component's dependency.
            assertSame(entry.getKey().getName(), ApiHelpers.getApi(entry.getKey()), ApiHelpers.getApi(entry.getKey()));
            assertEquals(entry.getKey().getName(), 1, entry.getValue().builds.get());
        }
    }

    @Test
    public void componentsHandOutWorkingServices() {
        installAppProviders();

        // The default analytics dependencies give no CoreAnalytics: events are dropped, not failed.
        CoreAnalyticsApi analytics = ApiHelpers.getApi(CoreAnalyticsApi.class);
        // Repeated calls return the same Analytics object, and logMessage must return without
        // throwing.
        assertTrue(analytics.getAnalytics() instanceof AnalyticsImpl);
        assertSame(analytics.getAnalytics(), analytics.getAnalytics());
        analytics.getAnalytics().logMessage("dropped");

        ThreadingCoroutineApi threading = ApiHelpers.getApi(ThreadingCoroutineApi.class);
        assertSame(threading.getCoroutineDispatchers(), threading.getCoroutineDispatchers());
        assertNotNull(threading.getGlobalCoroutineScope());

        CorePlatformApi platform = ApiHelpers.getApi(CorePlatformApi.class);
        assertSame(app, platform.getContext());
        // A positive now() rules out a clock left at zero.
        assertTrue(platform.getClock().now() > 0);
        assertNotNull(ApiHelpers.getApi(CoreLoggingApi.class).getLoggerFactory());
    }

    @Test
    public void fallbackUuidIsKeptAcrossStarts() {
        // No UUID provider in the default config dependencies: the one stored in the preferences
        // is used, so a later start (a new component) gets the same UUID.
        DefaultCorePlatformDependencies platformDependencies = new DefaultCorePlatformDependencies(app);
        // Each DependencyApiProvider builds its own component, so equal UUIDs cannot come from a
        // shared instance.
        CoreConfigApi first = (CoreConfigApi) new DependencyApiProvider(CoreConfigDependencies.Companion.empty(), platformDependencies, 0).get();
        CoreConfigApi second = (CoreConfigApi) new DependencyApiProvider(CoreConfigDependencies.Companion.empty(), platformDependencies, 0).get();
        assertEquals(first.getUuidProvider().getUuid(), second.getUuidProvider().getUuid());
    }

    /**
     * DirectApi extends Api directly and SubApi sits one level below it, the shape the subtype
     * caching test needs.
     */
    interface DirectApi extends Api {
    }

    interface SubApi extends DirectApi {
    }

    @Test
    public void aSubtypeGetsTheInstanceCachedUnderItsDirectDescendant() {
        // One provider serves both keys and builds an anonymous SubApi, so its object fits either
        // type.
        CountingProvider provider = new CountingProvider(() -> new SubApi() {
        });
        Map<Class<? extends Api>, ApiProvider> byType = new LinkedHashMap<>();
        byType.put(DirectApi.class, provider);
        byType.put(SubApi.class, provider);
        ApiRegistry.INSTANCE.installResolver(new ApiResolver(byType));

        // Asking for DirectApi first builds and caches the object; the SubApi lookup and optApi
        // then return the same one, leaving builds at 1.
        Api first = ApiHelpers.getApi(DirectApi.class);
        assertSame(first, ApiHelpers.getApi(SubApi.class));
        assertSame(first, ApiRegistry.INSTANCE.optApi(SubApi.class));
        assertEquals(1, provider.builds.get());
    }

    @Test
    public void missingApiFails() {
        try {
            // Right after the reset there is no resolver, so any lookup must throw.
            ApiHelpers.getApi(ThreadingCoroutineApi.class);
            fail("no resolver installed");
        } catch (RuntimeException expected) {
        }
        Map<Class<? extends Api>, ApiProvider> onlyThreading = new LinkedHashMap<>();
        onlyThreading.put(ThreadingCoroutineApi.class, new CoroutineApiProvider());
        ApiRegistry.INSTANCE.installResolver(new ApiResolver(onlyThreading));
        try {
            // With a resolver that knows only the threading API, asking for the platform API must
            // throw, with a message about the missing provider.
            ApiHelpers.getApi(CorePlatformApi.class);
            fail("no provider for the platform API");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("API Provider not found"));
        }
    }
}
