/*
 * Multiplexes four small factories behind one Provider class and picks the branch by the switchId
 * fixed at construction. The two held providers are untyped, and each branch casts their results
 * to what it needs, so the pair passed in must match the id. Id 0 chooses the writer mode
 * provider. Id 1 builds a CrashLogStoreImpl, id 2 a GeoLocationSourceImpl, and any other id a
 * WifiInfoProviderImpl.
 */
package app.logging.di;

import android.content.Context;

import javax.inject.Provider;
import app.logging.CoroutineUtils;
import app.logging.CrashLogStoreImpl;
import app.logging.FixedLogWriterModeProvider;
import app.logging.LogPlatformResolver;
import app.logging.LogWriterModeProvider;
import app.logging.UnwrittenRecordsPersister;

import app.location.GeoLocationSourceImpl;

import com.obvator.core.logging.domain.LogWriterFactoryDependencies;
import com.obvator.core.logging.domain.LoggerFactory;

import platform.network.WifiInfoProviderImpl;

import platform.version.SdkVersionProvider;

import app.scope.ScopedProvider;

public final class LogWriterDependencyProvider implements ScopedProvider {
    public final int switchId;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public LogWriterDependencyProvider(Provider firstProvider, Provider secondProvider, int switchId) {
        this.switchId = switchId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override // Provider
    public Object get() {
        LogWriterModeProvider logWriterOptionsResolver;
        // Example: the component passes (platformResolverProvider, logWriterDependenciesProvider,
        // 0), and LogWriterFactoryDependenciesImpl passes (platformContextProvider, the
        // SwitchProvider 7/8 chain, 1).
        switch (this.switchId) {
            case 0:
                LogPlatformResolver logPlatformResolver = (LogPlatformResolver) this.firstProvider.get();
                // Both inputs are resolved before the platform test, so the writer dependencies
                // are built even on the OTHER platform.
                LogWriterFactoryDependencies logWriterFactoryDependencies = (LogWriterFactoryDependencies) this.secondProvider.get();
                // On OTHER, the host's writer options are bypassed in favour of a fixed Disabled
                // mode. This matches LogWriterFactoryProvider, which returns a NoOpLogSink for the
                // same platform.
                if (logPlatformResolver.getPlatform() == LogPlatformResolver.Platform.OTHER) {
                    LoggerFactory.LogWriterMode.Disabled disabled = LoggerFactory.LogWriterMode.Disabled.INSTANCE;
                    logWriterOptionsResolver = new FixedLogWriterModeProvider(disabled);
                } else {
                    logWriterOptionsResolver = logWriterFactoryDependencies.getLogWriterOptionsResolver();
                }
                CoroutineUtils.checkNotNullProvided(logWriterOptionsResolver);
                return logWriterOptionsResolver;
            case 1:
                return new CrashLogStoreImpl((Context) this.firstProvider.get(), (UnwrittenRecordsPersister) this.secondProvider.get());
            case 2:
                return new GeoLocationSourceImpl((Context) this.firstProvider.get(), (LoggerFactory) this.secondProvider.get());
            // Any id other than 0, 1 or 2, negative ones included, falls through to this branch.
            default:
                return new WifiInfoProviderImpl((Context) this.firstProvider.get(), (SdkVersionProvider) this.secondProvider.get());
        }
    }
}
