/*
 * Classifies app starts from MainActivity lifecycle callbacks and reports each through the owner's
 * analytics delegate, logging a debug line as it goes. A creation in a process that has already
 * been through a cold start is a warm start. A first creation is a cold start. A later start that
 * follows no creation is a hot start. The listener reads and writes state held by its
 * StartupEventsInteractor: coldStartHandled, skipHotStart and pendingHotStart. Because
 * onActivityCreated sets skipHotStart, the onActivityStarted call that follows a creation reports
 * nothing, and only returns to the foreground produce hot-start events.
 */
package app.startup;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import app.metrics.NativeMetricsDelegate;

import ru.evlatix.music.ui.MainActivity;

public final class ActivityLifecycleListener extends StartupEventsInteractor.ActivityCallbacksAdapter
{
    public final StartupEventsInteractor owner;

    public ActivityLifecycleListener(StartupEventsInteractor owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle)
    {
        StartupEventsInteractor current = owner;
        // Any other activity leaves all shared state unchanged and sends nothing.
        if (activity instanceof MainActivity) {
            NativeMetricsDelegate analytics = current.analytics;
            // Once a cold start has been handled, the process is still alive, so a new creation
            // means the activity itself was recreated.
            if (current.coldStartHandled) {
                // Debug log: written locally when always enabled, forwarded when the level allows it
                LogContext log = current.logger;
                LogDispatcher dispatcher = log.dispatcher;
                LogLevel level = LogLevel.D;
                int priority = level.getPriority();
                // Local output depends on the dispatcher's mode for debug priority, and forwarding
                // depends on the writer's level, so the message is formatted only when at least
                // one of them wants it.
                boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
                boolean forward = dispatcher.isWriterEnabled(level);
                if (logAlways || forward) {
                    String message = dispatcher.formatter.format(priority, log.tag, "WARM START, activity recreated");
                    if (logAlways) {
                        dispatcher.platformLog.d(dispatcher.prefixTag(log.tag), message, null);
                        dispatcher.logToCategory(LogCategory.COMMON, log.tag, message);
                    }
                    if (forward) {
                        dispatcher.logWriter.write(log.tag, message, null, level);
                    }
                }

                // The warm start is reported under the hot event name with message id 0.
                analytics.sendEvent("app_startup.hot", analytics.clock.now(), 0L);
            } else {
                // A null bundle means a fresh launch rather than a restore. The launching intent's
                // MESSAGE_ID extra is attached, for example 42 gives a cold event with mid 42, and
                // Bundle.getLong yields 0 when the key is absent.
                if (bundle == null){
                    BaseBundle extras = activity.getIntent().getExtras();
                    long mid = extras != null ? extras.getLong("MESSAGE_ID") : 0L;
                    analytics.sendEvent("app_startup.cold", analytics.clock.now(), mid);
                } else  {
                    // A saved bundle on the first creation means the system recreated the process,
                    // so a cold event is still sent, but with mid 0.
                    LogContext log = current.logger;
                    LogDispatcher dispatcher = log.dispatcher;
                    LogLevel level = LogLevel.D;
                    int priority = level.getPriority();
                    boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
                    boolean forward = dispatcher.isWriterEnabled(level);
                    if (logAlways || forward) {
                        String message = dispatcher.formatter.format(priority, log.tag, "COLD START, system recreated process");
                        if (logAlways) {
                            dispatcher.platformLog.d(dispatcher.prefixTag(log.tag), message, null);
                            dispatcher.logToCategory(LogCategory.COMMON, log.tag, message);
                        }
                        if (forward) {
                            dispatcher.logWriter.write(log.tag, message, null, level);
                        }
                    }

                    analytics.sendEvent("app_startup.cold", analytics.clock.now(), 0L);
                }

                // Set on both cold paths so that every later creation in this process takes the
                // warm branch.
                current.coldStartHandled = true;
            }

            // Consumed by the next onActivityStarted, which then skips the hot report for this
            // same creation.
            current.skipHotStart = true;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
        final StartupEventsInteractor current = owner;
        if (activity instanceof MainActivity) {
            // Clearing the flag here makes the next start without a preceding creation count as a
            // hot start.
            if (current.skipHotStart) {
                current.skipHotStart = false;
            } else  {
                Long mid = null;
                StartupEventsInteractor.HotStartMarker marker = current.pendingHotStart;
                if (marker != null) {

                    // The marker comes from onIntentReceived, and its age decides whether its
                    // message id applies. For example, a timestamp of 1000 with now 1060 gives 60
                    // and the id is used, while now 1150 gives 150 and mid becomes 0.
                    long now = current.timeProvider.now();
                    long diff = now - marker.timestamp;

                    // the marker is used only while it is younger than 100 ms
                    if (diff < 100) {
                        mid = Long.valueOf(marker.mid);
                    } 
                }

                long reportedMid = mid != null ? mid.longValue() : 0L;
                // Cleared whether it was used or expired, so an old marker can never attach to a
                // later start.
                current.pendingHotStart = null;

                LogContext log = current.logger;
                LogDispatcher dispatcher = log.dispatcher;
                LogLevel level = LogLevel.D;
                int priority = level.getPriority();
                boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
                boolean forward = dispatcher.isWriterEnabled(level);
                if (logAlways || forward) {
                    String text = "HOT START, activity returned to foreground, with mid: " + reportedMid;
                    String message = dispatcher.formatter.format(priority, log.tag, text);
                    if (logAlways) {
                        dispatcher.platformLog.d(dispatcher.prefixTag(log.tag), message, null);
                        dispatcher.logToCategory(LogCategory.COMMON, log.tag, message);
                    }
                    if (forward) {
                        dispatcher.logWriter.write(log.tag, message, null, level);
                    }
                }

                NativeMetricsDelegate analytics = current.analytics;
                // Sends the same id that was logged, which is 0 when there was no fresh marker.
                analytics.sendEvent("app_startup.hot", analytics.clock.now(), reportedMid);
            }
        }
    }
}
