/*
 * Each call resolves, in order, a CoroutineScope, a TimeProvider, an AnalyticsSender, the
 * CoroutineDispatchers, the AppStateStore and a LoggerFactory, all by type with no qualifier. It
 * passes them to a new NativeMetricsDelegate in that same order. If any of the six types has no
 * definition, Koin's get throws and no delegate is built.
 */
package app.di2;

import app.metrics.NativeMetricsDelegate;
import app.time.TimeProvider;
import app.startup.AppStateStore;
import analytics.AnalyticsSender;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds a NativeMetricsDelegate from six container lookups and ignores the parameters.
 */
public final class NativeMetricsDelegateFactory extends Lambda implements Function2 {
    public static final NativeMetricsDelegateFactory INSTANCE = new NativeMetricsDelegateFactory();

    public NativeMetricsDelegateFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;

        // The scope is the container's shared one, not a new scope of the kind AppConfigFactory
        // creates.
        CoroutineScope scope = (CoroutineScope)
                container.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null);
        TimeProvider configProvider = (TimeProvider)
                container.get(Reflection.getOrCreateKotlinClass(TimeProvider.class), null, null);
        AnalyticsSender analytics = (AnalyticsSender)
                container.get(Reflection.getOrCreateKotlinClass(AnalyticsSender.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers)
                container.get(Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        AppStateStore appStateStore = (AppStateStore)
                container.get(Reflection.getOrCreateKotlinClass(AppStateStore.class), null, null);
        LoggerFactory loggerFactory = (LoggerFactory)
                container.get(Reflection.getOrCreateKotlinClass(LoggerFactory.class), null, null);

        // When this factory is the registered definition, every StartupEventsInteractor built by
        // StartupEventsInteractorFactory also triggers these six lookups.
        return new NativeMetricsDelegate(scope, configProvider, analytics, dispatchers, appStateStore, loggerFactory);
    }
}
