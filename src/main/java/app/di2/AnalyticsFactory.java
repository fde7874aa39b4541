package app.di2;

import android.app.Application;
import android.content.Intent;

import analytics.AnalyticsImpl;
import analytics.AnalyticsServiceConnector;
import analytics.AnalyticsServiceIntent;
import coroutines.CoroutineScopes;
import logging.LogSink;
import logging.Logger;
import app.binder.ServiceBinding;
import app.logging.ChannelUtils;

import java.util.List;

/**
 * Builds AnalyticsImpl bound to the analytics service, with its own coroutine scope.
 */
public final class AnalyticsFactory extends a3.k_2 implements z2.p_2 {
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

    public AnalyticsFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        Application application = c7.a_2.m(scope);
        Intent serviceIntent = AnalyticsServiceIntent.serviceIntent;
        // This line only touches the CoroutineScopes holder; its value is not used.
        CoroutineScopes.scopes.getClass();
        // The scope combines the default context with the job context from ChannelUtils, so the
        // analytics work runs under that job.
        kotlinx.coroutines.internal.d_2 coroutineScope = c7.a_2.c(CoroutineScopes.defaults.context.plus(ChannelUtils.jobContext()));
        Intent intent = AnalyticsServiceIntent.serviceIntent;
        AnalyticsServiceConnector connector = AnalyticsServiceConnector.INSTANCE;
        List<? extends LogSink> defaultSinks = Logger.defaultSinks;
        // The "AnalyticsImpl" tag labels this binding's log lines.
        Logger logger = Logger.Companion.create("AnalyticsImpl");
        // The binding uses the Application itself, so it does not tie the service to an activity's
        // lifetime.
        ServiceBinding binding = new ServiceBinding<>(application, intent, logger, connector);
        return new AnalyticsImpl(application, coroutineScope, binding);
    }
}
