/*
 * Supplies the log writer with a crash-log store and a writer options resolver. Both are built
 * from the host's logging, platform and writer dependencies plus the threading API. The
 * constructor wires adapter providers for the Context, the dispatchers, the writer mode and the
 * platform resolver. It then builds two results, each wrapped in DoubleCheckProvider: a
 * CrashLogStoreImpl through LogWriterDependencyProvider id 1, and a LogWriterModeProvider through
 * LogWriterOptionsProvider. The two interface methods only read those providers.
 */
package app.logging.di;

import android.content.Context;

import javax.inject.Provider;
import app.logging.CoroutineUtils;
import app.logging.CrashLogStore;
import app.logging.LogPlatformResolver;
import app.logging.LogWriterModeProvider;
import app.switching.SwitchProvider;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi;
import com.obvator.core.logging.di.CoreLoggingDependencies;
import com.obvator.core.logging.domain.LogWriterDependencies;
import com.obvator.core.logging.domain.LogWriterFactoryDependencies;
import com.obvator.core.logging.domain.LogWriterOptionsProvider;
import com.obvator.core.platform.di.CorePlatformDependencies;

import app.scope.DoubleCheckProvider;

public final class LogWriterFactoryDependenciesImpl implements LogWriterFactoryDependencies {
    public PlatformContextProvider platformContextProvider;
    public Provider<CrashLogStore> onFatalErrorPersistProvider;
    public LogWriterModeDefaulter logWriterModeDefaulter;
    public CoroutineDispatchersProvider dispatchersProvider;
    /**
     * Comes straight from LogWriterDependencies and is not wrapped in DoubleCheckProvider here,
     * unlike the component's resolver.
     */
    public LogPlatformResolverProvider platformResolverProvider;
    public Provider<LogWriterModeProvider> logWriterOptionsProvider;

    /**
     * Mirrors the component's dispatcher adapter and passes the result through
     * CoroutineUtils.checkNotNull on each get.
     */
    public static final class CoroutineDispatchersProvider implements Provider {
        public final ThreadingCoroutineApi coroutineApi;

        public CoroutineDispatchersProvider(ThreadingCoroutineApi threadingCoroutineApi) {
            this.coroutineApi = threadingCoroutineApi;
        }

        @Override // Provider
        public Object get() {
            CoroutineDispatchers coroutineDispatchers = this.coroutineApi.getCoroutineDispatchers();
            CoroutineUtils.checkNotNull(coroutineDispatchers);
            return coroutineDispatchers;
        }
    }

    /**
     * Reads the platform resolver from LogWriterDependencies and checks it with
     * CoroutineUtils.checkNotNull on every get.
     */
    public static final class LogPlatformResolverProvider implements Provider {
        public final LogWriterDependencies dependencies;

        public LogPlatformResolverProvider(LogWriterDependencies logWriterDependenciesSource) {
            this.dependencies = logWriterDependenciesSource;
        }

        @Override // Provider
        public Object get() {
            LogPlatformResolver logPlatformResolver = this.dependencies.getLogPlatformResolver();
            CoroutineUtils.checkNotNull(logPlatformResolver);
            return logPlatformResolver;
        }
    }

    /**
     * Returns the host's writer mode unchecked; LogWriterModeDefaulter turns null into Disabled.
     */
    public static final class LogWriterModeDependency implements Provider {
        public final CoreLoggingDependencies dependencies;

        public LogWriterModeDependency(CoreLoggingDependencies coreLoggingDependencies) {
            this.dependencies = coreLoggingDependencies;
        }

        @Override // Provider
        public Object get() {
            return this.dependencies.getLogWriterMode();
        }
    }

    /**
     * Context adapter that asks CorePlatformDependencies again on each get.
     */
    public static final class PlatformContextProvider implements Provider {
        public final CorePlatformDependencies platformDependencies;

        public PlatformContextProvider(CorePlatformDependencies corePlatformDependencies) {
            this.platformDependencies = corePlatformDependencies;
        }

        @Override // Provider
        public Object get() {
            Context context = this.platformDependencies.getContext();
            CoroutineUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * platformContextProvider is assigned first because the store chain, the SwitchProvider id 6
     * value and the options provider all capture it.
     */
    public LogWriterFactoryDependenciesImpl(CoreLoggingDependencies coreLoggingDependencies, CorePlatformDependencies corePlatformDependencies, LogWriterDependencies logWriterDependenciesSource, ThreadingCoroutineApi threadingCoroutineApi) {
        this.platformContextProvider = new PlatformContextProvider(corePlatformDependencies);
        // The store's second input is a two-stage chain: the Context goes through SwitchProvider
        // id 7, and that result through id 8, each stage wrapped. LogWriterDependencyProvider id 1
        // then casts this result to UnwrittenRecordsPersister and builds CrashLogStoreImpl from it
        // and the Context.
        this.onFatalErrorPersistProvider = DoubleCheckProvider.of(new LogWriterDependencyProvider(this.platformContextProvider, DoubleCheckProvider.of(new SwitchProvider(DoubleCheckProvider.of(new SwitchProvider(this.platformContextProvider, 7)), 8)), 1));
        this.logWriterModeDefaulter = new LogWriterModeDefaulter(new LogWriterModeDependency(coreLoggingDependencies));
        this.dispatchersProvider = new CoroutineDispatchersProvider(threadingCoroutineApi);
        this.platformResolverProvider = new LogPlatformResolverProvider(logWriterDependenciesSource);
        // Another wrapped value derived from the Context through SwitchProvider id 6, used only by
        // the options provider.
        Provider contextSwitchProvider = DoubleCheckProvider.of(new SwitchProvider(this.platformContextProvider, 6));
        // The options provider receives the defaulted writer mode, the Context, the dispatchers,
        // the platform resolver and the id 6 value.
        this.logWriterOptionsProvider = DoubleCheckProvider.of(new LogWriterOptionsProvider(this.logWriterModeDefaulter, this.platformContextProvider, this.dispatchersProvider, this.platformResolverProvider, contextSwitchProvider));
    }

    @Override
    public LogWriterModeProvider getLogWriterOptionsResolver() {
        // LogWriterDependencyProvider and LogWriterFactoryProvider call this only when the
        // platform is not OTHER.
        return this.logWriterOptionsProvider.get();
    }

    @Override
    public CrashLogStore getOnFatalErrorPersistManager() {
        // LogWriterFactoryProvider reads this just before the options resolver, so the store chain
        // is built first.
        return this.onFatalErrorPersistProvider.get();
    }
}
