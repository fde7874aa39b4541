package com.obvator.core.di.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.config.di.DefaultCoreConfigComponent;

import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi;
import com.obvator.core.config.di.CoreConfigApi;
import com.obvator.core.config.di.CoreConfigDependencies;
import com.obvator.core.platform.di.CorePlatformApi;
import com.obvator.core.platform.di.DefaultCorePlatformDependencies;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import threading.CoroutineApiProvider;
import threading.CoroutineComponent;

/**
 * The process-wide API registry: one component per API, built once and cached; a missing API
 * fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRegistryTest {

    /** Counts how often the registry asks a provider to build its component. */
    static final class CountingProvider implements ApiProvider {
        final ApiProvider delegate;
        final AtomicInteger builds = new AtomicInteger();

        CountingProvider(ApiProvider delegate) {
            this.delegate = delegate;
        }

        @Override
        public Api get() {
            builds.incrementAndGet();
            return delegate.get();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetRegistry() {
        ApiRegistry.INSTANCE.clear();
    }

    /** The config component as DependencyApiProvider(deps, platformDeps, 0) builds it. */
    private ApiProvider configProvider() {
        return () -> new DefaultCoreConfigComponent(CoreConfigDependencies.Companion.empty(), new DefaultCorePlatformDependencies(context));
    }

    private void install(Map<Class<? extends Api>, ApiProvider> providers) {
        ApiRegistry.INSTANCE.installResolver(new ApiResolver(providers));
    }

    @Test
    public void eachApiIsBuiltOnceAndCached() {
        CountingProvider threading = new CountingProvider(new CoroutineApiProvider());
        CountingProvider config = new CountingProvider(configProvider());
        Map<Class<? extends Api>, ApiProvider> providers = new LinkedHashMap<>();
        providers.put(ThreadingCoroutineApi.class, threading);
        providers.put(CoreConfigApi.class, config);
        install(providers);

        ThreadingCoroutineApi first = ApiHelpers.getApi(ThreadingCoroutineApi.class);
        assertTrue(first instanceof CoroutineComponent);
        assertSame(first, ApiHelpers.getApi(ThreadingCoroutineApi.class));
        assertEquals(1, threading.builds.get());
        // The component caches what it hands out.
        assertSame(first.getCoroutineDispatchers(), first.getCoroutineDispatchers());
        assertNotNull(first.getGlobalCoroutineScope());

        CoreConfigApi configApi = ApiHelpers.getApi(CoreConfigApi.class);
        assertSame(configApi, ApiHelpers.getApi(CoreConfigApi.class));
        assertEquals(1, config.builds.get());
        assertSame(configApi.getSessionIdProvider(), configApi.getSessionIdProvider());
    }

    @Test
    public void fallbackUuidIsKeptAcrossComponents() {
        // No UUID provider in the default dependencies: the one stored in the preferences is used,
        // so a later start (a new component) sees the same UUID.
        String uuid = ((CoreConfigApi) configProvider().get()).getUuidProvider().getUuid();
        assertEquals(uuid, ((CoreConfigApi) configProvider().get()).getUuidProvider().getUuid());
    }

    @Test
    public void missingApiFails() {
        Map<Class<? extends Api>, ApiProvider> providers = new LinkedHashMap<>();
        providers.put(ThreadingCoroutineApi.class, new CoroutineApiProvider());
        try {
            ApiHelpers.getApi(ThreadingCoroutineApi.class);
            fail("no resolver installed");
        } catch (RuntimeException expected) {
        }
        install(providers);
        try {
            ApiHelpers.getApi(CorePlatformApi.class);
            fail("no provider for the platform API");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("API Provider not found"));
        }
    }
}
