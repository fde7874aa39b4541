/*
 * Logs each config value that passes through the repository's flow, serving as onEach's action.
 * For every value, a fresh instance stores the string and writes "onConfigUpdated: " plus that
 * string to each log sink of the repository's logger that passes its level check. It returns Unit
 * and never alters the value.
 */
package app.config;

import app.logging.CoroutineUtils;
import android.util.Log;

import analytics.AnalyticsUtils;
import kotlin.ResultKt;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import kotlin.coroutines.Continuation;
import format.LogFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ru.evlatix.services.appconfig.ApplicationRawConfigRepositoryImpl$3", f = "ApplicationRawConfigRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class ConfigUpdatedLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    // Value being logged; set by create and read as a String in invokeSuspend.
    public Object message;
    public final ConfigRepositoryImpl repository;

    // A null completion builds the template passed to onEach; create makes the per-value copies.
    public ConfigUpdatedLogger(ConfigRepositoryImpl repository, Continuation<? super ConfigUpdatedLogger> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ConfigUpdatedLogger lambda = new ConfigUpdatedLogger(this.repository, (Continuation) completion);
        lambda.message = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ConfigUpdatedLogger) (Object) create((String) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        String msg = (String) this.message;
        LogEntry logEntry = repository.logger;
        // Sink types other than the three checked here produce no output.
        for (LogOutput item : logEntry.outputs) {
            String tag = logEntry.tag;
            if (item instanceof LoggerConfig) {
                LoggerConfig config = (LoggerConfig) item;
                String logTag;
                StringBuilder builder;
                // Sinks with forceLog always log. Other sinks log only when their level priority
                // is 2 or less.
                if (config.forceLog) {
                    logTag = AnalyticsUtils.concat(config.tagPrefix, tag);
                    builder = new StringBuilder("onConfigUpdated: ");
                } else {
                    if (2 < config.minLevel.invoke().priority) {
                        continue;
                    }
                    logTag = AnalyticsUtils.concat(config.tagPrefix, tag);
                    builder = new StringBuilder("onConfigUpdated: ");
                }
                // Sample Log.d text: "onConfigUpdated: " followed by the config string.
                Log.d(logTag, builder.append(msg).toString());
            } else if (item instanceof Timestamps) {
                // Timestamp sinks print the prefix, a space, the tag, a space, then the message to
                // standard output.
                StringBuilder builder = LogFormatter.newBuilder((Timestamps) item);
                String line = builder.append(' ').append(tag).append(' ').append("onConfigUpdated: ").append(msg).toString();
                System.out.println((Object) line);
            } else if (item instanceof NullLogItem) {
                ((NullLogItem) item).getClass();
                throw null;
            }
        }

        // Returning Unit lets onEach pass the original value downstream unchanged.
        return Unit.INSTANCE;
    }
}
