/*
 * Builds the core logging object graph by hand from four external APIs and exposes two results:
 * the log repo and the logger factory. The constructor creates Provider objects in dependency
 * order. Thin adapters read raw values from CoreAnalyticsApi, CoreLoggingDependencies,
 * CorePlatformDependencies and ThreadingCoroutineApi. Defaulters replace null settings, and most
 * composite nodes are wrapped in DoubleCheckProvider. Several nodes are shared:
 * platformResolverProvider feeds the mode resolver, the writer dependencies, the writer, the
 * writer options and the formatter. The two getters only call get on fields the constructor has
 * already assigned.
 */
package app.logging.di;

import android.content.Context;

import javax.inject.Provider;
import app.logging.CoroutineUtils;
import app.logging.LogDrain;
import app.logging.LogFormatter;
import app.logging.LogModeProvider;
import app.logging.LogPlatformResolver;
import app.logging.LogRepo;
import app.logging.LogWriterModeProvider;
import app.logging.SensitiveDataFiltersFactory;
import app.switching.SwitchProvider;

import component.DependencyProvider;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.base.core.threading.coroutines.di.ThreadingCoroutineApi;
import com.obvator.core.analytics.di.CoreAnalyticsApi;
import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.logging.di.CoreLoggingComponent;
import com.obvator.core.logging.di.CoreLoggingDependencies;
import com.obvator.core.logging.domain.CoreLogger;
import com.obvator.core.logging.domain.LogFormatterProvider;
import com.obvator.core.logging.domain.LogModeProviderFactory;
import com.obvator.core.logging.domain.LogWriterFactoryDependencies;
import com.obvator.core.logging.domain.LoggerFactory;
import com.obvator.core.platform.di.CorePlatformDependencies;

import app.scope.DoubleCheckProvider;
import app.scope.ValueFlowProvider;

/**
 * The fields are public and non-final but are assigned only in the constructor. Later fields
 * capture earlier ones, so the assignment order there cannot be changed freely.
 */
public final class CoreLoggingComponentImpl implements CoreLoggingComponent {
    public AnalyticsProvider analyticsProvider;
    public Provider<CoreLogger> loggerProvider;
    public Provider<LoggerFactory.Prefix> logPrefixProvider;
    public LogRepoModeDefaulter repoModeDefaulter;
    public PlatformContextProvider platformContextProvider;
    public LogModeDefaulter logModeDefaulter;
    public Provider<LogPlatformResolver> platformResolverProvider;
    public Provider<LogModeProvider> modeResolverProvider;
    public CoroutineDispatchersProvider dispatchersProvider;
    /**
     * Yields the repo built from the coroutine dispatchers through SwitchProvider id 3.
     */
    public Provider<LogRepo> logRepoProvider;
    public Provider<LogWriterFactoryDependencies> logWriterDependenciesProvider;
    /**
     * Yields the LogDrain made by LogWriterFactoryProvider, which is a NoOpLogSink when the
     * platform resolves to OTHER.
     */
    public Provider<LogDrain> logWriterProvider;
    /**
     * Yields the writer mode provider from LogWriterDependencyProvider id 0: a fixed Disabled mode
     * on OTHER, otherwise the one from the writer dependencies.
     */
    public Provider<LogWriterModeProvider> logWriterOptionsProvider;
    public Provider<LogFormatter> formatterProvider;
    public Provider<LoggerFactory.SensitiveLogMode> sensitiveModeProvider;
    public Provider<LoggerFactory> loggerFactoryProvider;

    /**
     * Adapts ThreadingCoroutineApi to a Provider and passes the dispatchers through
     * CoroutineUtils.checkNotNull. Each get asks the API again.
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
     * Returns the host's log mode as is, with no null check; LogModeDefaulter supplies the
     * fallback.
     */
    public static final class LogModeDependency implements Provider {
        public final CoreLoggingDependencies dependencies;

        public LogModeDependency(CoreLoggingDependencies coreLoggingDependencies) {
            this.dependencies = coreLoggingDependencies;
        }

        @Override // Provider
        public Object get() {
            return this.dependencies.getLogMode();
        }
    }

    /**
     * Returns the host's repo mode unchecked; LogRepoModeDefaulter turns null into DISABLED.
     */
    public static final class LogRepoModeDependency implements Provider {
        public final CoreLoggingDependencies dependencies;

        public LogRepoModeDependency(CoreLoggingDependencies coreLoggingDependencies) {
            this.dependencies = coreLoggingDependencies;
        }

        @Override // Provider
        public Object get() {
            return this.dependencies.getLogRepoMode();
        }
    }

    /**
     * Returns the host's nonfatals setting unchecked; NonfatalsModeDefaulter supplies the
     * fallback.
     */
    public static final class NonfatalsInDebugBuildProvider implements Provider {
        public final CoreLoggingDependencies dependencies;

        public NonfatalsInDebugBuildProvider(CoreLoggingDependencies coreLoggingDependencies) {
            this.dependencies = coreLoggingDependencies;
        }

        @Override // Provider
        public Object get() {
            return this.dependencies.getNonfatalsInDebugBuild();
        }
    }

    /**
     * Reads Analytics from CoreAnalyticsApi on each get and passes it through
     * CoroutineUtils.checkNotNull.
     */
    public static final class AnalyticsProvider implements Provider {
        public final CoreAnalyticsApi analyticsApi;

        public AnalyticsProvider(CoreAnalyticsApi coreAnalyticsApi) {
            this.analyticsApi = coreAnalyticsApi;
        }

        @Override // Provider
        public Object get() {
            Analytics analytics = this.analyticsApi.getAnalytics();
            CoroutineUtils.checkNotNull(analytics);
            return analytics;
        }
    }

    /**
     * Returns the host prefix unchecked; LogPrefixDefaulter handles null.
     */
    public static final class LogPrefixProvider implements Provider {
        public final CoreLoggingDependencies dependencies;

        public LogPrefixProvider(CoreLoggingDependencies coreLoggingDependencies) {
            this.dependencies = coreLoggingDependencies;
        }

        @Override // Provider
        public Object get() {
            return this.dependencies.getLogPrefix();
        }
    }

    /**
     * Returns the host's CoreLogger as given.
     */
    public static final class CoreLoggerProvider implements Provider {
        public final CoreLoggingDependencies dependencies;

        public CoreLoggerProvider(CoreLoggingDependencies coreLoggingDependencies) {
            this.dependencies = coreLoggingDependencies;
        }

        @Override // Provider
        public Object get() {
            return this.dependencies.getCoreLogger();
        }
    }

    /**
     * Reads the Context from CorePlatformDependencies on each get and checks it with
     * CoroutineUtils.checkNotNull.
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
     * Returns the host's sensitive mode unchecked; SensitiveLogModeDefaulter handles null.
     */
    public static final class SensitiveLogModeProvider implements Provider {
        public final CoreLoggingDependencies dependencies;

        public SensitiveLogModeProvider(CoreLoggingDependencies coreLoggingDependencies) {
            this.dependencies = coreLoggingDependencies;
        }

        @Override // Provider
        public Object get() {
            return this.dependencies.getSensitiveLogMode();
        }
    }

    /**
     * Each provider must exist before a later one captures it, because providers are passed as
     * constructor arguments and not looked up later.
     */
    public CoreLoggingComponentImpl(CoreAnalyticsApi coreAnalyticsApi, CoreLoggingDependencies coreLoggingDependencies, CorePlatformDependencies corePlatformDependencies, ThreadingCoroutineApi threadingCoroutineApi) {
        this.analyticsProvider = new AnalyticsProvider(coreAnalyticsApi);
        this.loggerProvider = DoubleCheckProvider.of(new SwitchProvider(new CoreLoggerProvider(coreLoggingDependencies), 2));
        this.logPrefixProvider = DoubleCheckProvider.of(new LogPrefixDefaulter(new LogPrefixProvider(coreLoggingDependencies)));
        // Left unscoped and handed straight to LogDispatcherFactory, where it is wrapped again so the
        // repo mode is read on each invocation.
        this.repoModeDefaulter = new LogRepoModeDefaulter(new LogRepoModeDependency(coreLoggingDependencies));
        // The same Context adapter is shared by the platform resolver, the mode resolver, the
        // writer dependencies and the writer factory.
        this.platformContextProvider = new PlatformContextProvider(corePlatformDependencies);
        this.logModeDefaulter = new LogModeDefaulter(new LogModeDependency(coreLoggingDependencies));
        // The platform resolver is derived from the Context through SwitchProvider id 5. The
        // writer options and the writer factory both compare its platform with OTHER.
        this.platformResolverProvider = DoubleCheckProvider.of(new SwitchProvider(this.platformContextProvider, 5));
        // The mode resolver combines the Context, the defaulted log mode and the platform
        // resolver.
        this.modeResolverProvider = DoubleCheckProvider.of(new LogModeProviderFactory(this.platformContextProvider, this.logModeDefaulter, this.platformResolverProvider));
        this.dispatchersProvider = new CoroutineDispatchersProvider(threadingCoroutineApi);
        this.logRepoProvider = DoubleCheckProvider.of(new SwitchProvider(this.dispatchersProvider, 3));
        // These checks run before the raw dependency objects are wrapped in ValueFlowProvider, so
        // a null coreLoggingDependencies or corePlatformDependencies stops construction here with
        // NullPointerException.
        if (coreLoggingDependencies == null) {
            throw new NullPointerException("instance cannot be null");
        }
        ValueFlowProvider valueFlowProvider = new ValueFlowProvider(coreLoggingDependencies);
        if (corePlatformDependencies == null) {
            throw new NullPointerException("instance cannot be null");
        }
        // The writer dependencies come from the raw host objects plus the shared platform
        // resolver, through DependencyProvider id 1. The writer and the writer options both read
        // this one wrapped instance.
        this.logWriterDependenciesProvider = DoubleCheckProvider.of(new DependencyProvider(valueFlowProvider, new ValueFlowProvider(corePlatformDependencies), this.platformResolverProvider, new ValueFlowProvider(threadingCoroutineApi), 1));
        this.logWriterProvider = DoubleCheckProvider.of(new LogWriterFactoryProvider(this.platformContextProvider, this.loggerProvider, this.dispatchersProvider, this.logPrefixProvider, this.logModeDefaulter, this.platformResolverProvider, this.logWriterDependenciesProvider));
        this.logWriterOptionsProvider = DoubleCheckProvider.of(new LogWriterDependencyProvider(this.platformResolverProvider, this.logWriterDependenciesProvider, 0));
        // The formatter also gets the sensitive-data filters from
        // SensitiveDataFiltersFactory.Holder.INSTANCE, wrapped in its own DoubleCheckProvider.
        this.formatterProvider = DoubleCheckProvider.of(new LogFormatterProvider(this.analyticsProvider, this.platformResolverProvider, this.logPrefixProvider, this.modeResolverProvider, DoubleCheckProvider.of(SensitiveDataFiltersFactory.Holder.INSTANCE)));
        // A null sensitive mode from the host becomes ForceLogging.
        this.sensitiveModeProvider = DoubleCheckProvider.of(new SensitiveLogModeDefaulter(new SensitiveLogModeProvider(coreLoggingDependencies)));
        // Kept local because nothing outside LogDispatcherFactory reads it.
        Provider nonfatalsModeProvider = DoubleCheckProvider.of(new NonfatalsModeDefaulter(new NonfatalsInDebugBuildProvider(coreLoggingDependencies)));
        // The eleven arguments are matched to LogDispatcherFactory's constructor by position only,
        // so their order must follow its parameter list exactly.
        Provider dispatcherFactory = DoubleCheckProvider.of(new LogDispatcherFactory(this.analyticsProvider, this.loggerProvider, this.logPrefixProvider, this.repoModeDefaulter, this.modeResolverProvider, this.logRepoProvider, this.logWriterProvider, this.logWriterOptionsProvider, this.formatterProvider, this.sensitiveModeProvider, nonfatalsModeProvider));
        // The logger factory is derived from the LogDispatcherFactory result through SwitchProvider id
        // 4, both scoped once.
        this.loggerFactoryProvider = DoubleCheckProvider.of(new SwitchProvider(dispatcherFactory, 4));
    }

    @Override
    public LogRepo getLogRepo() {
        // Returns the repo derived from the dispatchers.
        return this.logRepoProvider.get();
    }

    @Override
    public LoggerFactory getLoggerFactory() {
        // Reads through the SwitchProvider id 4 wrapper built over the LogDispatcherFactory
        // provider.
        return this.loggerFactoryProvider.get();
    }
}
