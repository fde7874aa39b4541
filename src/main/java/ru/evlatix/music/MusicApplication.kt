/*
 * Boots the music app. Construction sets the default log outputs, and onCreate builds core
 * dependency objects, registers one ApiProvider per core Api class in a resolver installed into
 * ApiRegistry, installs the network SSL provider, starts Koin with two modules and finally
 * notifies the ConnectionTracker. The order matters: getApi runs only after the resolver is
 * installed, and Koin is started before get resolves ConnectionTracker.
 */
package ru.evlatix.music

import android.app.Application
import com.obvator.core.di.platform.Api
import com.obvator.core.di.platform.ApiProvider
import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi
import com.obvator.core.analytics.di.CoreAnalyticsApi
import com.obvator.core.analytics.di.CoreAnalyticsDependencies
import com.obvator.core.config.di.CoreConfigApi
import com.obvator.core.config.di.CoreConfigDependencies
import com.obvator.core.di.platform.ApiHelpers
import com.obvator.core.di.platform.ApiRegistry
import com.obvator.core.di.platform.ApiResolver
import com.obvator.core.logging.di.CoreLoggingApi
import com.obvator.core.network.di.CoreNetworkApi
import com.obvator.core.network.di.CoreNetworkDependencies
import com.obvator.core.platform.di.CorePlatformApi
import com.obvator.core.platform.di.DefaultCorePlatformDependencies
import component.ComponentApiProvider
import config.AppAssertions
import app.metrics.ConnectionTracker
import threading.CoroutineApiProvider
import app.logging2.LoggerConfig
import app.logging2.LogOutput
import app.logging2.LogEntry
import app.config.di.DependencyApiProvider
import java.util.Collections
import app.di2.MusicModules.coreModule
import app.di2.MusicModules.secondaryModule
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MusicApplication : Application() {

    init {
        // Assertions are switched off just before the check, so the empty-delegates branch below
        // cannot throw.
        AppAssertions.assertionsEnabled = false
        // Built from a one-element array, so the list always holds exactly one output, a
        // LoggerConfig given null.
        val delegates = arrayOf<LogOutput>(LoggerConfig(null)).toList()
        if (delegates.isEmpty() && AppAssertions.assertionsEnabled) {
            throw AssertionError("delegates is empty!")
        }
        LogEntry.defaultOutputs = delegates
    }

    override fun onCreate() {
        super.onCreate()

        val corePlatformDependencies = DefaultCorePlatformDependencies(this)
        val coreAnalyticsDependencies = CoreAnalyticsDependencies.empty()
        val coreConfigDependencies = CoreConfigDependencies.empty()
        val coreNetworkDependencies = CoreNetworkDependencies.defaultConfig()
        val coreLoggingDependencies = MusicLoggingDependencies()

        // Регистрация провайдеров API ядра.
        val apiProviders = LinkedHashMap<Class<out Api>, ApiProvider>()
        apiProviders[CoreAnalyticsApi::class.java] = ComponentApiProvider(0, coreAnalyticsDependencies)
        apiProviders[CoreConfigApi::class.java] =
            DependencyApiProvider(coreConfigDependencies, corePlatformDependencies, 0)
        apiProviders[CoreLoggingApi::class.java] =
            DependencyApiProvider(coreLoggingDependencies, corePlatformDependencies, 1)
        apiProviders[CoreNetworkApi::class.java] = ComponentApiProvider(1, coreNetworkDependencies)
        apiProviders[CorePlatformApi::class.java] = ComponentApiProvider(2, corePlatformDependencies)
        apiProviders[ThreadingCoroutineApi::class.java] = CoroutineApiProvider()
        // The map was just filled, so the emptyMap branch is not taken here; the resolver receives
        // a read-only view.
        val resolverProviders = if (apiProviders.isEmpty()) {
            Collections.emptyMap()
        } else {
            Collections.unmodifiableMap(apiProviders)
        }
        ApiRegistry.installResolver(ApiResolver(resolverProviders))

        // Инициализация SSLProvider.
        ApiHelpers.getApi(CoreNetworkApi::class.java).sslProvider.providerInstaller().install()

        startKoin {
            androidContext(this@MusicApplication)
            modules(listOf(coreModule, secondaryModule))
        }

        // Runs last because get looks ConnectionTracker up in the Koin container started just
        // before.
        get<ConnectionTracker>().onApplicationCreated()
    }
}
