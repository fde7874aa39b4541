/*
 * Exercises AnalyticsImpl with a recording CoreAnalytics that turns each call into one string, so
 * the test can check the order and content of the forwarded calls. The second test passes null for
 * the core and only requires that the calls return without throwing.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import app.config.domain.BuildConfigWrapper;

import com.obvator.core.analytics.domain.Analytics;
import com.obvator.core.analytics.domain.CoreAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import params.EventParams;

/**
 * The analytics API forwards events to the CoreAnalytics it is given, and drops them without one.
 */
public class AnalyticsImplTest {

    /**
     * Records one string per call in call order; for example, logError(new
     * IllegalStateException("boom")) adds "error boom".
     */
    static final class RecordingCoreAnalytics implements CoreAnalytics {
        final List<String> calls = new ArrayList<>();

        @Override public void setUp(String appMetricaApiKey, Map<String, String> initEvent) { calls.add("setUp"); }
        @Override public void setUserProperty(String name, String value) { calls.add("property " + name + "=" + value); }
        @Override public void logEvent(String name, List<Analytics.EventParam> params) { calls.add("event " + name + " " + params); }
        @Override public void logError(Throwable error) { calls.add("error " + error.getMessage()); }
        @Override public void logMessage(String message) { calls.add("message " + message); }
    }

    @Test
    public void forwardsToCoreAnalytics() {
        RecordingCoreAnalytics core = new RecordingCoreAnalytics();
        AnalyticsImpl analytics = new AnalyticsImpl(core, new BuildConfigWrapper(), null, null);
        // The param's own toString is reused in the expected record below, so the test does not
        // depend on how a param prints.
        Analytics.EventParam type = EventParams.INSTANCE.stringParam("type", "voice");
        analytics.logEvent("assistant_dialog_event_show", type);
        analytics.logError(new IllegalStateException("boom"));
        analytics.setUserProperty("user", "1");
        analytics.logMessage("hello");
        // Four calls were made, so four records means none was dropped or duplicated; the event
        // record embeds the param list, which here is "[" + type + "]" for the single param.
        assertEquals(4, core.calls.size());
        assertEquals("event assistant_dialog_event_show [" + type + "]", core.calls.get(0));
        assertEquals("error boom", core.calls.get(1));
    }

    @Test
    public void withoutCoreAnalyticsNothingHappens() {
        // There is no assertion: the test passes when none of the calls throws with a null core.
        AnalyticsImpl analytics = new AnalyticsImpl(null, new BuildConfigWrapper(), null, null);
        analytics.logEvent("spotter_activation");
        analytics.logError(new IllegalStateException("boom"));
    }
}
