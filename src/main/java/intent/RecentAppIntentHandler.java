/*
 * Turns an incoming intent into a recent-apps entry. handleIntent decides from the intent's action
 * and data URI whether the intent concerns radio, then delegates to one of two posting methods.
 * Each posting method builds a RecentApp with a localized label and the current time, reports the
 * attempt to every configured log output, and hands the entry to the dispatcher. Results follow
 * the suspending-call convention, so a suspended dispatcher call passes back through handleIntent
 * unchanged.
 */
package intent;

import intents.MusicIntentHandler;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Iterator;
import java.util.Locale;

import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;

import app.recent.RecentApp;

import resources.ContextHolder;
import recent.apps.RecentAppsDispatcher;
import format.LogFormatter;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import processing.RecentAppNotifier;
import command.ActionRouter;
import app.time.TimeProvider;
import tags.TagJoiner;
import text.StringUtils;

import kotlin.Unit;

import ru.evlatix.music.R;
import ru.evlatix.music.data.IntentHandler;

import kotlin.coroutines.Continuation;

public final class RecentAppIntentHandler implements MusicIntentHandler, RecentAppNotifier {
    /**
     * Receives the finished entries; its addAppToRecents result decides whether the posting
     * methods report suspension.
     */
    public final RecentAppsDispatcher recentAppsDispatcher;
    /**
     * Supplies the localized labels shown on each entry.
     */
    public final ContextHolder resources;
    /**
     * Supplies the timestamp stamped on each entry at the moment it is built.
     */
    public final TimeProvider timeProvider;
    public final ActionRouter actionRouter;
    public final LogEntry logger;

    public RecentAppIntentHandler(RecentAppsDispatcher recentAppsDispatcher, ContextHolder contextHolder, TimeProvider timeProvider, ActionRouter actionRouter) {
        this.recentAppsDispatcher = recentAppsDispatcher;
        this.resources = contextHolder;
        this.timeProvider = timeProvider;
        this.actionRouter = actionRouter;
        // Every message from this class is tagged with this fixed name, joined with each output's
        // own prefix when written.
        this.logger = LogEntry.LogEntryFactory.create("Music.HandleIntentForRecentAppUseCaseImpl");
    }

    // Intents whose action or URI host, path or scheme mention "radio" post the radio entry; all others post the music entry.
    @Override // ru.evlatix.music.data.IntentHandler
    public final Object handleIntent(Intent intent, Continuation<? super Unit> continuation) {
        boolean isRadioAction;
        boolean isRadioUri;
        Uri data;
        String host;
        String path;
        String scheme;
        // A null action is allowed and simply counts as not matching radio.
        String action = ActionRouter.extractCommand(intent);
        if (action != null) {
            // Only the action is lowercased before matching; host, path and scheme are checked
            // exactly as Uri returns them.
            isRadioAction = StringUtils.contains(action.toLowerCase(Locale.ROOT), "radio");
        } else {
            isRadioAction = false;
        }
        data = intent.getData();
        if (data != null) {
            host = data.getHost();
            // Each URI part may be null, and a null part counts as no match rather than failing.
            boolean hostMatches = host != null ? StringUtils.contains(host, "radio") : false;
            path = data.getPath();
            boolean pathMatches = path != null ? StringUtils.contains(path, "radio") : false;
            scheme = data.getScheme();
            boolean schemeMatches = scheme != null ? StringUtils.contains(scheme, "radio") : false;
            isRadioUri = hostMatches || pathMatches || schemeMatches;
        } else {
            isRadioUri = false;
        }
        // Per the suspend convention, a callee that returns this marker has not finished, so the
        // marker must be returned upward unchanged; any other result means the work completed and
        // Unit is returned.
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A match in either the action or the URI is enough, so an intent with action "play_radio"
        // and no data still posts the radio entry.
        if (isRadioAction || isRadioUri) {
            Object postRadioNotification = postRadioNotification(continuation);
            if (postRadioNotification == suspended) {
                return postRadioNotification;
            }
            return Unit.INSTANCE;
        }
        // Fallback for every intent without a radio match, including one with no action and no
        // data.
        Object postZvukNotification = postZvukNotification(continuation);
        if (postZvukNotification == suspended) {
            return postZvukNotification;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object postRadioNotification(Continuation<? super Unit> continuation) {
        // The entry carries a fixed id, deep link and icon URI; only the label and timestamp vary
        // between calls.
        String label = this.resources.getString(R.string.radio_label);
        long timestamp = this.timeProvider.now();
        RecentApp recentApp = new RecentApp("ru.evlatix.radio", label, "music://start/radio/stations/", timestamp, "android.resource://ru.evlatix.music/drawable/ic_radio_circle");
        LogEntry logEntry = this.logger;
        // The same message is offered to each configured output in turn, and each output kind
        // decides how it is written.
        Iterator<? extends LogOutput> it = logEntry.outputs.iterator();
        while (it.hasNext()) {
            LogOutput next = it.next();
            if (next instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) next;
                // forceLog writes the message regardless of the configured minimum level.
                if (loggerConfig.forceLog) {
                    String tag = TagJoiner.join(loggerConfig.tagPrefix, logEntry.tag);
                    StringBuilder m = new StringBuilder("attempt to post recent app: ");
                    Log.d(tag, m.append(recentApp).append(", with id: ").append(recentApp.id).toString());
                } else {
                    // Otherwise the message is written only when the minimum level's priority is 2
                    // or lower, so a stricter minimum suppresses it.
                    if (2 >= loggerConfig.minLevel.invoke().priority) {
                        String tag2 = TagJoiner.join(loggerConfig.tagPrefix, logEntry.tag);
                        StringBuilder m2 = new StringBuilder("attempt to post recent app: ");
                        Log.d(tag2, m2.append(recentApp).append(", with id: ").append(recentApp.id).toString());
                    }
                }
            } else if (next instanceof Timestamps) {
                Timestamps timestamps = (Timestamps) next;
                StringBuilder m3 = LogFormatter.newBuilder(timestamps);
                String sb = m3.append(' ').append(logEntry.tag).append(' ').append(new StringBuilder("attempt to post recent app: ").append(recentApp)
                        .append(", with id: ").append(recentApp.id).toString()).toString();
                System.out.println(sb);
            } else if (next instanceof NullLogItem) {
                recentApp.toString();
                throw null;
            }
        }
        // Logging finishes before the dispatcher is called, so the attempt is recorded even if
        // posting then fails or suspends.
        Object result = this.recentAppsDispatcher.addAppToRecents(recentApp, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final Object postZvukNotification(Continuation<? super Unit> continuation) {
        // Same flow as postRadioNotification, but with the music label, id, deep link and icon.
        String label = this.resources.getString(R.string.zvuk_label);
        long timestamp = this.timeProvider.now();
        RecentApp recentApp = new RecentApp("ru.evlatix.music", label, "music://start/music/tray/", timestamp, "android.resource://ru.evlatix.music/drawable/ic_zvuk_circle");
        LogEntry logEntry = this.logger;
        Iterator<? extends LogOutput> it = logEntry.outputs.iterator();
        while (it.hasNext()) {
            LogOutput next = it.next();
            if (next instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) next;
                if (loggerConfig.forceLog) {
                    String tag = TagJoiner.join(loggerConfig.tagPrefix, logEntry.tag);
                    StringBuilder m = new StringBuilder("attempt to post recent app: ");
                    Log.d(tag, m.append(recentApp).append(", with id: ").append(recentApp.id).toString());
                } else {
                    if (2 >= loggerConfig.minLevel.invoke().priority) {
                        String tag2 = TagJoiner.join(loggerConfig.tagPrefix, logEntry.tag);
                        StringBuilder m2 = new StringBuilder("attempt to post recent app: ");
                        Log.d(tag2, m2.append(recentApp).append(", with id: ").append(recentApp.id).toString());
                    }
                }
            } else if (next instanceof Timestamps) {
                Timestamps timestamps = (Timestamps) next;
                StringBuilder m3 = LogFormatter.newBuilder(timestamps);
                String sb = m3.append(' ').append(logEntry.tag).append(' ').append(new StringBuilder("attempt to post recent app: ").append(recentApp)
                        .append(", with id: ").append(recentApp.id).toString()).toString();
                System.out.println(sb);
            } else if (next instanceof NullLogItem) {
                recentApp.toString();
                throw null;
            }
        }
        // The dispatcher result is mapped the same way as in the radio path: a suspension marker
        // passes through, and anything else becomes Unit.
        Object result = this.recentAppsDispatcher.addAppToRecents(recentApp, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
