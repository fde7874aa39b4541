/*
 * Error handler for the v1 settings flow: given a failure, it reports it and logs it at error
 * level, then returns Unit without emitting anything. The manager builds one instance as the
 * handler. Each call to invoke makes a fresh instance bound to the given completion, stores the
 * failure in cause and runs invokeSuspend at once, which never suspends.
 */
package app.usersettings;

import app.logging.CoroutineUtils;
import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ru.evlatix.services.user.settings.UserSettingsManagerImplV1$userSettingsFlow$3", f = "UserSettingsManagerImplV1.kt", l = {}, m = "invokeSuspend")
public final class UserSettingsV1FlowErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke just before invokeSuspend runs; stays null on the instance the manager builds.
    public Throwable cause;
    public final UserSettingsManagerImplV1 manager;

    public UserSettingsV1FlowErrorContinuation(UserSettingsManagerImplV1 manager, Continuation<? super UserSettingsV1FlowErrorContinuation> completion) {
        super(3, (Continuation) completion);
        this.manager = manager;
    }

    // Arguments come as collector, failure, completion; the collector is not used, so nothing is
    // sent downstream.
    @Override
    public final Object invoke(Object collector, Object error, Object completion) {
        Throwable throwable = (Throwable) error;
        Continuation continuation = (Continuation) completion;
        UserSettingsV1FlowErrorContinuation errorContinuation = new UserSettingsV1FlowErrorContinuation(manager, continuation);
        errorContinuation.cause = throwable;
        return errorContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Throwable throwable = this.cause;
        LogContext logContext = this.manager.logContext;
        LogCategory category = LogCategory.COMMON;
        // reportError runs ahead of and apart from the level checks, so the failure is reported
        // even when both log outputs are off.
        logContext.dispatcher.reportError("Exception happened in mutableUserSettingsFlow", throwable);
        LogLevel level = LogLevel.E;
        int priority = level.getPriority();
        LogDispatcher dispatcher = logContext.dispatcher;
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean logInternally = dispatcher.isWriterEnabled(level);
        // The throwable is attached to the platform and internal-writer entries; the category log
        // gets only the message.
        if (logAlways || logInternally) {
            String tag = logContext.tag;
            String message = dispatcher.formatter.format(priority, tag, "Exception happened in mutableUserSettingsFlow");
            if (logAlways) {
                String platformTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.e(platformTag, message, throwable);
                dispatcher.logToCategory(category, tag, message);
            }
            if (logInternally) {
                dispatcher.logWriter.write(tag, message, throwable, level);
            }
        }
        return Unit.INSTANCE;
    }
}
