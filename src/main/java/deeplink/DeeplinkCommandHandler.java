/*
 * Opens a deeplink in a new task when some activity can handle it. canOpen builds a VIEW intent
 * for the URI and checks that it resolves. It then reports the result to each output configured on
 * the logger and only afterwards starts the activity. It returns whether the link resolved.
 */
package deeplink;

import analytics.AnalyticsUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import format.LogFormatter;


import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;

public final class DeeplinkCommandHandler implements DeeplinkValidator {
    public final LogEntry logger;
    public final Context context;

    public DeeplinkCommandHandler(Context context) {
        this.context = context;
        this.logger = LogEntry.LogEntryFactory.create("OpenDeeplinkCommandAndroidNewTask");
    }

    @Override
    public final boolean canOpen(String deeplink) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(deeplink));
        // FLAG_ACTIVITY_NEW_TASK is required because context need not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = this.context;
        // resolveActivity returns null when no installed activity matches the intent, so a false
        // result means nothing is started.
        boolean canResolve = intent.resolveActivity(context.getPackageManager()) != null;
        for (LogOutput item : this.logger.outputs) {
            // LoggerConfig outputs go to Log.d, always when forceLog is set and otherwise only
            // when the configured minimum level's priority is at most 2. The line reads "can
            // resolve deeplink <link>?" or "can not resolve deeplink <link>?".
            if (item instanceof LoggerConfig) {
                LoggerConfig config = (LoggerConfig) item;
                if (config.forceLog) {
                    String logTag = AnalyticsUtils.concat(config.tagPrefix, this.logger.tag);
                    Log.d(logTag, "can" + (canResolve ? "" : " not") + " resolve deeplink " + deeplink + '?');
                } else if (2 >= config.minLevel.invoke().priority) {
                    String logTag2 = AnalyticsUtils.concat(config.tagPrefix, this.logger.tag);
                    Log.d(logTag2, "can" + (canResolve ? "" : " not") + " resolve deeplink " + deeplink + '?');
                } else {
                    continue;
                }
            } else if (item instanceof Timestamps) {
                Timestamps ts = (Timestamps) item;
                StringBuilder sb = LogFormatter.newBuilder(ts);
                StringBuilder line = sb.append(' ').append(this.logger.tag).append(' ').append("can");
                String msg = sb.append(line.append(canResolve ? "" : " not").append(" resolve deeplink ").append(deeplink)
                        .append('?').toString()).toString();
                System.out.println(msg);
            } else if (item instanceof NullLogItem) {
                NullLogItem nullItem = (NullLogItem) item;
                nullItem.getClass();
                throw null;
            }
        }
        // Starting only a resolved intent keeps startActivity from failing with
        // ActivityNotFoundException.
        if (canResolve) {
            context.startActivity(intent);
        }
        return canResolve;
    }
}
