package app.config;

import android.util.Log;

import androidx.appcompat.widget.u0_2;

import java.util.Objects;

import analytics.AnalyticsUtils;
import app.binder.ServiceBinding;
import app.logging.CoroutineUtils;
import app.logging2.LogEntry;
import app.logging2.LogEntry2;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import coroutines.context.Continuation;
import format.LogFormatter;
import functions.SuspendFunction3;
import stdlib.Unit;
import suspending.DebugMetadata;
import suspending.SuspendLambda;

@DebugMetadata(c = "ru.evlatix.services.appconfig.ApplicationRawConfigRepositoryImpl$4", f = "ApplicationRawConfigRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class ConfigCompletionLogger extends SuspendLambda implements SuspendFunction3 {
    // Reason the upstream ended; it may be null, which then appears as "null" in the log text.
    public Throwable cause;
    public final ConfigRepositoryImpl repository;

    public ConfigCompletionLogger(ConfigRepositoryImpl repository, Continuation<? super ConfigCompletionLogger> completion) {
        super(3, (Continuation) completion);
        this.repository = repository;
    }

    // The flow argument is ignored; only the cause is carried into the new instance.
    @Override
    public final Object invoke(Object flow, Object throwable, Object completion) {
        Throwable throwable1 = (Throwable) throwable;
        Continuation continuation = (Continuation) completion;
        ConfigCompletionLogger logger = new ConfigCompletionLogger(this.repository, continuation);
        logger.cause = throwable1;
        // Runs at once and returns Unit; nothing here suspends.
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Throwable throwable = cause;
        ConfigRepositoryImpl repository = this.repository;
        LogEntry logEntry = repository.config;
        for (LogEntry2 item : logEntry.items) {
            String tag = logEntry.tag;
            if (item instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) item;
                String logTag;
                StringBuilder stringBuilder;
                // Same filter as the other loggers: non-local sinks log only when their level
                // priority is at most 2.
                if (loggerConfig.sendLocal) {
                    logTag = AnalyticsUtils.concat(loggerConfig.tag, tag);
                    stringBuilder = new StringBuilder("onCompletion(), reason (if any): ");
                } else {
                    if (2 < loggerConfig.level.getPriority().value) {
                        continue;
                    }
                    logTag = AnalyticsUtils.concat(loggerConfig.tag, tag);
                    stringBuilder = new StringBuilder("onCompletion(), reason (if any): ");
                }
                Log.d(logTag, stringBuilder.append(throwable).toString());
            } else if (item instanceof Timestamps) {
                StringBuilder stringBuilder = LogFormatter.newBuilder((Timestamps) item);
                String line = stringBuilder.append(u0_2.g(stringBuilder, ' ', tag, ' ', "onCompletion(), reason (if any): ")
                        .append(throwable).toString()).toString();
                System.out.println((Object) line);
            } else if (item instanceof NullLogItem) {
                NullLogItem nullLogItem = (NullLogItem) item;
                Objects.toString(throwable);
                nullLogItem.getClass();
                throw null;
            }
        }

        // After logging, a listener is added to the binding and only then is it connected. Once
        // connected, ListenerAttacher registers the repository's holder with the service.
        ListenerAttacher listener = new ListenerAttacher(repository);
        ServiceBinding binding = repository.connection;
        binding.addListener(listener);
        binding.connect();
        return Unit.INSTANCE;
    }
}
