/*
 * Runs when the repository's config flow finishes, whether it ends normally, with an error or by
 * cancellation after the last subscriber leaves. It first writes the completion cause to each
 * matching log sink of the repository's logger. It then hands a ListenerUnregistrar to the
 * repository's binding and disconnects that binding. ConfigRepositoryImpl passes a template
 * instance to onCompletion, and its invoke builds a working copy for each completion.
 */
package app.config;

import app.logging.CoroutineUtils;
import android.util.Log;

import java.util.Objects;

import analytics.AnalyticsUtils;
import app.binder.ServiceBinding;
import kotlin.ResultKt;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import kotlin.coroutines.Continuation;
import format.LogFormatter;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ru.evlatix.services.appconfig.ApplicationRawConfigRepositoryImpl$4", f = "ApplicationRawConfigRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class ConfigCompletionLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Completion cause copied in by invoke; it is null when the flow ended without error.
    public Throwable cause;
    public final ConfigRepositoryImpl repository;

    // completion is the parent continuation; ConfigRepositoryImpl passes null to build the
    // template whose invoke makes the working copies.
    public ConfigCompletionLogger(ConfigRepositoryImpl repository, Continuation<? super ConfigCompletionLogger> completion) {
        super(3, (Continuation) completion);
        this.repository = repository;
    }

    // onCompletion calls this with the collector, the cause and a continuation. The collector is
    // ignored, a fresh instance stores the cause, and its body runs at once with no suspension
    // point.
    @Override
    public final Object invoke(Object flow, Object throwable, Object completion) {
        Throwable throwable1 = (Throwable) throwable;
        Continuation continuation = (Continuation) completion;
        ConfigCompletionLogger logger = new ConfigCompletionLogger(this.repository, continuation);
        logger.cause = throwable1;
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Throwable throwable = cause;
        ConfigRepositoryImpl repository = this.repository;
        LogEntry logEntry = repository.logger;
        // Sinks of a type other than the three checked below are passed over without output.
        for (LogOutput item : logEntry.outputs) {
            String tag = logEntry.tag;
            if (item instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) item;
                String logTag;
                StringBuilder stringBuilder;
                if (loggerConfig.forceLog) {
                    logTag = AnalyticsUtils.concat(loggerConfig.tagPrefix, tag);
                    stringBuilder = new StringBuilder("onCompletion(), reason (if any): ");
                } else {
                    // A sink without forceLog is skipped when its level's priority exceeds 2:
                    // priority 3 skips this message, priority 2 logs it.
                    if (2 < loggerConfig.minLevel.invoke().priority) {
                        continue;
                    }
                    logTag = AnalyticsUtils.concat(loggerConfig.tagPrefix, tag);
                    stringBuilder = new StringBuilder("onCompletion(), reason (if any): ");
                }
                // On normal completion the cause is null, and StringBuilder appends the text null,
                // giving "onCompletion(), reason (if any): null".
                Log.d(logTag, stringBuilder.append(throwable).toString());
            } else if (item instanceof Timestamps) {
                // Timestamp sinks print to standard output instead of Log: their prefix, a space,
                // the tag, a space, then the message.
                StringBuilder stringBuilder = LogFormatter.newBuilder((Timestamps) item);
                String line = stringBuilder.append(' ').append(tag).append(' ').append("onCompletion(), reason (if any): ")
                        .append(throwable).toString();
                System.out.println((Object) line);
            } else if (item instanceof NullLogItem) {
                NullLogItem nullLogItem = (NullLogItem) item;
                Objects.toString(throwable);
                nullLogItem.getClass();
                throw null;
            }
        }

        // After logging, the repository's holder is unregistered from the service if it is still
        // connected, and only then is the binding released.
        ListenerUnregistrar listener = new ListenerUnregistrar(repository);
        ServiceBinding binding = repository.connection;
        // ListenerUnregistrar casts whatever service tryExecute gives it to ConfigListenerService,
        // so the binding must deliver that type.
        binding.tryExecute(listener);
        // disconnect is called once tryExecute returns, whatever tryExecute did.
        binding.disconnect();
        return Unit.INSTANCE;
    }
}
