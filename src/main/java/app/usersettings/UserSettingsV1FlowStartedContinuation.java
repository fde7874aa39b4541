/*
 * Suspend block run by onStart in UserSettingsManagerImplV1 each time the shared upstream begins
 * collection; it writes the debug line "callbackFlow started" and returns Unit without suspending
 * or emitting. Since sharing stops the upstream as soon as subscribers drop to zero, subscribing,
 * leaving and subscribing again gives two such lines.
 */
package app.usersettings;

import app.logging.CoroutineUtils;
import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.ResultKt;
import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ru.evlatix.services.user.settings.UserSettingsManagerImplV1$userSettingsFlow$2", f = "UserSettingsManagerImplV1.kt", l = {}, m = "invokeSuspend")
public final class UserSettingsV1FlowStartedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserSettingsManagerImplV1 manager;

    public UserSettingsV1FlowStartedContinuation(UserSettingsManagerImplV1 manager, Continuation<? super UserSettingsV1FlowStartedContinuation> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
    }

    // Makes a new instance bound to the completion; the value, the flow collector, is ignored.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UserSettingsV1FlowStartedContinuation(manager, (Continuation) completion);
    }

    // Casts the arguments, creates that instance and runs its body right away with Unit as the
    // resumed result.
    @Override
    public final Object invoke(Object collector, Object completion) {
        return ((UserSettingsV1FlowStartedContinuation) (Object) create((FlowCollector) collector, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        LogContext logContext = this.manager.logContext;
        LogCategory category = LogCategory.COMMON;
        LogDispatcher dispatcher = logContext.dispatcher;
        LogLevel level = LogLevel.D;
        int priority = level.getPriority();
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean logInternally = dispatcher.isWriterEnabled(level);
        // Formatting is skipped when both outputs are off; otherwise one formatted message goes to
        // the platform log with the prefixed tag, the category log, and the internal writer as
        // enabled.
        if (logAlways || logInternally) {
            String tag = logContext.tag;
            String message = dispatcher.formatter.format(priority, tag, "callbackFlow started");
            if (logAlways) {
                String platformTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.d(platformTag, message, null);
                dispatcher.logToCategory(category, tag, message);
            }
            if (logInternally) {
                dispatcher.logWriter.write(tag, message, null, level);
            }
        }
        return Unit.INSTANCE;
    }
}
