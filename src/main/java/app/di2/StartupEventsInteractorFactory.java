/*
 * Each call resolves a NativeMetricsDelegate, the Application, a TimeProvider and a LoggerFactory
 * from the scope by type, and passes them to a new StartupEventsInteractor in that order.
 */
package app.di2;

import android.app.Application;
import app.metrics.NativeMetricsDelegate;
import app.time.TimeProvider;
import app.startup.StartupEventsInteractor;
import com.obvator.core.logging.domain.LoggerFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds a StartupEventsInteractor. Resolving the NativeMetricsDelegate here pulls in that component's
 * whole dependency chain.
 */
public final class StartupEventsInteractorFactory extends Lambda implements Function2 {
    public static final StartupEventsInteractorFactory INSTANCE = new StartupEventsInteractorFactory();

    public StartupEventsInteractorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;

        // The delegate is resolved first, so a failure anywhere in its own lookups throws before
        // the Application is requested.
        NativeMetricsDelegate domain = (NativeMetricsDelegate) container.get(
                Reflection.getOrCreateKotlinClass(NativeMetricsDelegate.class), null, null);
        Application app = (Application) container.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        TimeProvider config = (TimeProvider) container.get(
                Reflection.getOrCreateKotlinClass(TimeProvider.class), null, null);
        LoggerFactory lf = (LoggerFactory) container.get(
                Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);

        // Nothing here caches the interactor; whether one instance is shared depends on how this
        // factory is registered.
        return new StartupEventsInteractor(domain, app, config, lf);
    }
}
