/*
 * Passes each Analytics call straight through to an optional CoreAnalytics, checking for null
 * first in every override, so a missing core instance makes every call a no-op. The build config,
 * UUID provider and clock provider are only held in fields. The two event methods feed the same
 * core logEvent: one adapts varargs and the other hands over its list.
 */
package app.analytics;

import app.config.domain.BuildConfigWrapper;

import clock.Clock;

import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.analytics.domain.CoreAnalytics;
import com.obvator.core.config.domain.UUIDProvider;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Provider;

/**
 * The Analytics of the analytics API: forwards every call to the CoreAnalytics given by the
 * dependencies, and drops it when none is given (the default dependencies give none).
 */
public final class AnalyticsImpl implements Analytics {
    /**
     * May be null; all five overrides check it before delegating, and none of them throws when it
     * is null.
     */
    public final CoreAnalytics coreAnalytics;
    public final BuildConfigWrapper buildConfig;
    public final UUIDProvider uuidProvider;
    public final Provider<Clock> clock;

    public AnalyticsImpl(CoreAnalytics coreAnalytics, BuildConfigWrapper buildConfig, UUIDProvider uuidProvider, Provider<Clock> clock) {
        this.coreAnalytics = coreAnalytics;
        this.buildConfig = buildConfig;
        this.uuidProvider = uuidProvider;
        this.clock = clock;
    }

    @Override
    public final void setUserProperty(String name, String value) {
        if (coreAnalytics != null) {
            coreAnalytics.setUserProperty(name, value);
        }
    }

    @Override
    public final void logEvent(String name, Analytics.EventParam... params) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, so zero params arrive
        // as an empty list rather than null.
        if (coreAnalytics != null) {
            coreAnalytics.logEvent(name, Arrays.asList(params));
        }
    }

    @Override
    public final void logEventWithParamsList(String name, ArrayList<Analytics.EventParam> params) {
        // Hands over the caller's own ArrayList, so changes the caller makes to it afterwards
        // reach the same list object.
        if (coreAnalytics != null) {
            coreAnalytics.logEvent(name, params);
        }
    }

    @Override
    public final void logError(Throwable error) {
        if (coreAnalytics != null) {
            coreAnalytics.logError(error);
        }
    }

    @Override
    public final void logMessage(String message) {
        if (coreAnalytics != null) {
            coreAnalytics.logMessage(message);
        }
    }
}
