package app.di2;

import android.app.Application;
import android.content.Intent;

import analytics.AnalyticsImpl;
import analytics.AnalyticsServiceConnector;
import analytics.AnalyticsServiceIntent;
import app.binder.ServiceBinding;
import app.logging2.LogEntry;
import app.logging2.LogOutput;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds AnalyticsImpl bound to the analytics service, with its own coroutine scope.
 */
public final class AnalyticsFactory extends Lambda implements Function2 {
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

    public AnalyticsFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        Application application = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        Intent serviceIntent = AnalyticsServiceIntent.serviceIntent;
        // This line only touches the CoroutineScopes holder; its value is not used.
        Dispatchers.INSTANCE.getClass();
        // The scope combines the default context with the job context from ChannelUtils, so the
        // analytics work runs under that job.
        CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
        Intent intent = AnalyticsServiceIntent.serviceIntent;
        AnalyticsServiceConnector connector = AnalyticsServiceConnector.INSTANCE;
        List<? extends LogOutput> defaultSinks = LogEntry.defaultOutputs;
        // The "AnalyticsImpl" tag labels this binding's log lines.
        LogEntry logger = LogEntry.create("AnalyticsImpl");
        // The binding uses the Application itself, so it does not tie the service to an activity's
        // lifetime.
        ServiceBinding binding = new ServiceBinding<>(application, intent, logger, connector);
        return new AnalyticsImpl(application, coroutineScope, binding);
    }
}
