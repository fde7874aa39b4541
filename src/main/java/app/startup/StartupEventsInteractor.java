/*
 * Tracks app startup signals and holds the mutable state that ActivityLifecycleListener reads and
 * updates. onApplicationCreated logs the event and registers that listener, and no activity-based
 * start reporting happens until it has run. onIntentReceived turns a non-zero MESSAGE_ID extra
 * into a timestamped marker for the next hot start. onUrlOpened logs the event and launches an
 * InitWebViewCoroutine in the analytics delegate's scope.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import app.metrics.ConnectionTracker;
import app.metrics.InitWebViewCoroutine;
import app.metrics.NativeMetricsDelegate;

import app.time.TimeProvider;

public final class StartupEventsInteractor implements ConnectionTracker
{
    public final Application application;

    public final TimeProvider timeProvider;

    /**
     * Starts false, so the first MainActivity creation is treated as a cold start, and the
     * listener sets it once that creation is handled.
     */
    public boolean coldStartHandled;

    /**
     * Written by onIntentReceived, and read and then cleared by the listener's onActivityStarted.
     */
    public HotStartMarker pendingHotStart;

    /**
     * True whenever the next MainActivity start follows a creation and must not be reported as
     * hot.
     */
    public boolean skipHotStart;

    public final LogContext logger;
    public final NativeMetricsDelegate analytics;

    public StartupEventsInteractor(NativeMetricsDelegate analytics, Application application, TimeProvider timeProvider, LoggerFactory factory)
    {
        this.analytics = analytics;
        this.application = application;
        this.timeProvider = timeProvider;
        logger = factory.get("EventsInteractorImpl");
        // Starting true means the first start is skipped even before any creation callback has set
        // the flag.
        skipHotStart = true;
    }

    @Override
    public final void onUrlOpened(String url)
    {
        // Debug log: written locally when always enabled, forwarded when the level allows it
        LogContext log = logger;
        LogDispatcher dispatcher = log.dispatcher;
        LogLevel level = LogLevel.D;
        int priority = level.getPriority();
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean forward = dispatcher.isWriterEnabled(level);
        if (logAlways || forward) {
            String message = dispatcher.formatter.format(priority, log.tag, "got url open event");
            if (logAlways) {
                dispatcher.platformLog.d(dispatcher.prefixTag(log.tag), message, null);
                dispatcher.logToCategory(LogCategory.COMMON, log.tag, message);
            }
            if (forward) {
                dispatcher.logWriter.write(log.tag, message, null, level);
            }
        }

        NativeMetricsDelegate current = analytics;
        // The coroutine receives the delegate, the URL, the current time from the delegate's clock
        // and a null last argument. launch with default start schedules it without blocking, so
        // this method returns at once.
        InitWebViewCoroutine action = new InitWebViewCoroutine(current, url, current.clock.now(), null);
        BuildersKt.launch(current.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
    }

    @Override
    public final void onIntentReceived(Intent intent)
    {
        BaseBundle extras = intent.getExtras();
        // Missing extras give null, while extras without the key give 0 through Bundle.getLong.
        Long messageId = extras != null ? Long.valueOf(extras.getLong("MESSAGE_ID")) : null;

        Object obj = null;
        // Both null and 0 leave obj null, so pendingHotStart is cleared and any earlier marker is
        // dropped.
        if (messageId != null) {
            if (messageId.longValue() != 0) {
                obj = messageId;
            }
        }

        if (obj != null) {
            final long mid = ((Long) obj).longValue();
            // For example, MESSAGE_ID 42 received at time 5000 yields HotStartMarker(42, 5000),
            // which a start within 100 time units can use.
            obj = new HotStartMarker(mid, timeProvider.now());
        }

        pendingHotStart = (HotStartMarker) obj;
    }

    @Override
    public final void onApplicationCreated()
    {
        // Debug log: written locally when always enabled, forwarded when the level allows it
        LogContext log = logger;
        LogDispatcher dispatcher = log.dispatcher;
        LogLevel level = LogLevel.D;
        int priority = level.getPriority();
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean forward = dispatcher.isWriterEnabled(level);
        if (logAlways || forward) {
            String message = dispatcher.formatter.format(priority, log.tag, "application created");
            if (logAlways) {
                dispatcher.platformLog.d(dispatcher.prefixTag(log.tag), message, null);
                dispatcher.logToCategory(LogCategory.COMMON, log.tag, message);
            }
            if (forward) {
                dispatcher.logWriter.write(log.tag, message, null, level);
            }
        }

        // Only after this registration does the listener receive MainActivity creations and
        // starts.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }

    /**
     * No-op base for the lifecycle callbacks. Only created and started stay overridable, and the
     * other five are final.
     */
    public static class ActivityCallbacksAdapter
        implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public final void onActivityDestroyed(Activity owner) {}

        @Override
        public final void onActivityPaused(Activity owner) {}

        @Override
        public final void onActivityResumed(Activity owner) {}

        @Override
        public final void onActivitySaveInstanceState(Activity owner, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        @Override
        public final void onActivityStopped(Activity owner) {}
    }

    /**
     * Immutable pair of a message id and the time it was received, with value equality over both
     * fields.
     */
    public static final class HotStartMarker
    {
        public final long mid;

        public final long timestamp;

        public HotStartMarker(long mid, long timestamp)
        {
            this.mid = mid;
            this.timestamp = timestamp;
        }

        @Override
        public final boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }

            if (!(other instanceof HotStartMarker)) {
                return false;
            }

            return (
                mid == ((HotStartMarker) other).mid
            ) && timestamp == ((HotStartMarker) other).timestamp;
        }

        @Override
        public final int hashCode()
        {
            // Combines the two field hashes as 31 times the id hash plus the time hash; for
            // example, mid 5 and timestamp 7 give 5*31+7 = 162.
            return (Long.hashCode(mid) * 31) + Long.hashCode(timestamp);
        }

        @Override
        public final String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("MidForHotStart(mid=");
            sb.append(mid);
            sb.append(", ts=");
            sb.append(timestamp);
            sb.append(')');
            return sb.toString();
        }
    }
}
