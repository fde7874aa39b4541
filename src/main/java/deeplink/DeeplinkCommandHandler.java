package deeplink;

import analytics.AnalyticsUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import format.LogFormatter;

import java.util.List;

import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;

/**
 * Opens a deeplink only when some activity resolves it. The return value reports whether one did.
 */
public final class DeeplinkCommandHandler implements DeeplinkValidator {
    public final LogEntry tag;
    public final Context context;

    public DeeplinkCommandHandler(Context context) {
        this.context = context;
        List<? extends LogOutput> defaultItems = LogEntry.defaultOutputs;
        this.tag = LogEntry.LogEntryFactory.create("OpenDeeplinkCommandAndroidNewTask");
    }

    @Override
    public final boolean canOpen(String deeplink) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(deeplink));
        // FLAG_ACTIVITY_NEW_TASK (0x10000000). It is required because context need not be an
        // Activity.
        intent.addFlags(268435456);
        Context context = this.context;
        // Resolving first avoids ActivityNotFoundException from startActivity when nothing handles
        // the URI.
        boolean canResolve = intent.resolveActivity(context.getPackageManager()) != null;
        // The result is logged once per configured item before anything is opened.
        for (LogOutput item : this.tag.outputs) {
            if (item instanceof LoggerConfig) {
                LoggerConfig config = (LoggerConfig) item;
                if (config.forceLog) {
                    String concat = AnalyticsUtils.concat(config.tagPrefix, this.tag.tag);
                    Log.d(concat, "can" + (canResolve ? "" : " not") + " resolve deeplink " + deeplink + '?');
                } else if (2 >= config.minLevel.invoke().priority) {
                    String concat2 = AnalyticsUtils.concat(config.tagPrefix, this.tag.tag);
                    Log.d(concat2, "can" + (canResolve ? "" : " not") + " resolve deeplink " + deeplink + '?');
                } else {
                    continue;
                }
            } else if (item instanceof Timestamps) {
                Timestamps ts = (Timestamps) item;
                StringBuilder sb = LogFormatter.newBuilder(ts);
                StringBuilder line = sb.append(' ').append(this.tag.tag).append(' ').append("can");
                String msg = sb.append(line.append(canResolve ? "" : " not").append(" resolve deeplink ").append(deeplink)
                        .append('?').toString()).toString();
                System.out.println((Object) msg);
            } else if (item instanceof NullLogItem) {
                NullLogItem nullItem = (NullLogItem) item;
                nullItem.getClass();
                throw null;
            }
        }
        // The activity is started only after logging, and only when resolvable.
        if (canResolve) {
            context.startActivity(intent);
        }
        return canResolve;
    }
}
