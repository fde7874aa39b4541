/*
 * Coroutine body that logs "connecting" to each of the client's log outputs and then calls connect
 * on the client's connection. It has no suspension points, so one invokeSuspend call runs it to
 * the end and returns Unit. create builds a fresh instance bound to the same client for each run,
 * and invoke creates one and runs it at once.
 */
package app.messaging;

import app.logging.CoroutineUtils;
import analytics.AnalyticsUtils;
import kotlinx.coroutines.CoroutineScope;
import format.LogFormatter;
import kotlin.ResultKt;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ru.evlatix.messaging.MessagingImpl$2", f = "MessagingImpl.kt", l = {}, m = "invokeSuspend")
public final class MessagingConnectSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagingClientImpl client;

    public MessagingConnectSuspendLambda(MessagingClientImpl client, Continuation<? super MessagingConnectSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.client = client;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MessagingConnectSuspendLambda(this.client, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a new instance for this launch and runs its body directly with Unit.
        return ((MessagingConnectSuspendLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean loggable;
        CoroutineUtils.throwOnFailure(result);
        for (LogOutput logEntry2 : client.logger.outputs) {
            if (logEntry2 instanceof LoggerConfig) {
                LoggerConfig loggerConfig = (LoggerConfig) logEntry2;
                if (loggerConfig.forceLog) {
                    loggable = true;
                } else {
                    // Logs at debug (2) when the sink's threshold priority is 2 or lower;
                    // forceLog bypasses the threshold.
                    if (2 >= loggerConfig.minLevel.invoke().priority) {
                        loggable = true;
                    } else {
                        loggable = false;
                    }
                }
                if (loggable) {
                    AnalyticsUtils.logDebug(new StringBuilder(), loggerConfig.tagPrefix, client.logger.tag, "connecting");
                }
            } else if (logEntry2 instanceof Timestamps) {
                // Timestamps outputs print without a level check.
                System.out.println(LogFormatter.newBuilder((Timestamps) logEntry2).append(' ').append(client.logger.tag).append(" connecting").toString());
            } else if (logEntry2 instanceof NullLogItem) {
                ((NullLogItem) logEntry2).getClass();
                throw null;
            }
        }
        // Runs after the log lines, so "connecting" appears before any connection work starts.
        client.connection.connect();
        return Unit.INSTANCE;
    }
}
