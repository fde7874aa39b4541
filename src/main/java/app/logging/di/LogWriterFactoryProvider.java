/*
 * Builds the LogDrain that writes log records, or a NoOpLogSink when the platform resolves to
 * OTHER. Its get first resolves the Context, CoreLogger, dispatchers, prefix, platform resolver
 * and writer dependencies, then checks the platform. On any other platform it derives a tag and a
 * debuggable level. It then assembles LogWriterImpl with the crash-log store and options resolver
 * from the writer dependencies. The log mode is not resolved here but passed on as a
 * LogModeSupplier, so it is read only when invoked.
 */
package app.logging.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import javax.inject.Provider;
import app.logging.CrashLogStore;
import app.logging.EnabledProbe;
import app.logging.LogPlatformResolver;
import app.logging.LogWriterImpl;
import app.logging.LogWriterModeProvider;
import app.logging.NoOpLogSink;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.CoreLogger;
import com.obvator.core.logging.domain.LogWriterFactoryDependencies;
import com.obvator.core.logging.domain.LoggerFactory;

import app.scope.ScopedProvider;

public final class LogWriterFactoryProvider implements ScopedProvider {
    public final Provider<Context> contextProvider;
    public final Provider<CoreLogger> loggerProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;
    public final Provider<LoggerFactory.Prefix> logPrefixProvider;
    public final Provider<LoggerFactory.LogMode> logModeProvider;
    public final Provider<LogPlatformResolver> platformResolverProvider;
    public final Provider<LogWriterFactoryDependencies> dependenciesProvider;

    public LogWriterFactoryProvider(Provider<Context> contextProvider, Provider<CoreLogger> loggerProvider, Provider<CoroutineDispatchers> dispatchersProvider, Provider<LoggerFactory.Prefix> logPrefixProvider, Provider<LoggerFactory.LogMode> logModeProvider, Provider<LogPlatformResolver> platformResolverProvider, Provider<LogWriterFactoryDependencies> dependenciesProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.logPrefixProvider = logPrefixProvider;
        this.logModeProvider = logModeProvider;
        this.platformResolverProvider = platformResolverProvider;
        this.dependenciesProvider = dependenciesProvider;
    }

    @Override // Provider
    public Object get() {
        // The try exists for the checked NameNotFoundException that getApplicationInfo can throw.
        try {
            Context context = this.contextProvider.get();
            CoreLogger coreLogger = this.loggerProvider.get();
            CoroutineDispatchers coroutineDispatchers = this.dispatchersProvider.get();
            LoggerFactory.Prefix prefix = this.logPrefixProvider.get();
            LogPlatformResolver logPlatformResolver = this.platformResolverProvider.get();
            // All inputs, the writer dependencies included, are resolved before the platform test,
            // so they are built even when a NoOpLogSink is returned.
            LogWriterFactoryDependencies logWriterFactoryDependencies = this.dependenciesProvider.get();
            LogModeSupplier logModeSupplier = new LogModeSupplier(this.logModeProvider);
            if (logPlatformResolver.getPlatform() == LogPlatformResolver.Platform.OTHER) {
                return new NoOpLogSink();
            }
            // Example: a prefix value of "SDA" gives the tag "SDA/LogWriterImpl".
            String tag = new StringBuilder().append(prefix.getValue()).append("/LogWriterImpl").toString();
            // 2 when the application is debuggable, 1 otherwise
            int debuggableLevel = (context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 2 : 1;
            // The bare prefix value, without the suffix, is passed to LogWriterImpl separately
            // from the tag.
            String prefixValue = prefix.getValue();
            // The store and the options resolver both come from the same writer dependencies
            // instance.
            CrashLogStore onFatalErrorPersistManager = logWriterFactoryDependencies.getOnFatalErrorPersistManager();
            // The writer's logger wraps the CoreLogger with the tag and an EnabledProbe built over
            // the log mode function.
            LogWriterImpl.WriterLogger writerLogger = new LogWriterImpl.WriterLogger(coreLogger, new EnabledProbe(logModeSupplier), tag);
            LogWriterModeProvider logWriterOptionsResolver = logWriterFactoryDependencies.getLogWriterOptionsResolver();
            return new LogWriterImpl(prefixValue, context, debuggableLevel, coroutineDispatchers, writerLogger, logWriterOptionsResolver, onFatalErrorPersistManager);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException for the app's own package escapes as is, so get needs no
            // throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
