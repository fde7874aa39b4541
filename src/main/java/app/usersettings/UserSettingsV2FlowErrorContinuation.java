/*
 * Error handler for the v2 settings flow: for a given failure it reports it, logs it at error
 * level and returns Unit without emitting. The manager keeps one instance as the handler. Each
 * invoke builds a fresh instance bound to the given completion, stores the failure in cause and
 * runs invokeSuspend immediately, which does not suspend.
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

@DebugMetadata(c = "ru.evlatix.services.user.settings.UserSettingsManagerImplV2$userSettingsFlow$3", f = "UserSettingsManagerImplV2.kt", l = {}, m = "invokeSuspend")
public final class UserSettingsV2FlowErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Filled in by invoke right before invokeSuspend; null on the instance the manager creates.
    public Throwable cause;
    public final UserSettingsManagerImplV2 manager;

    public UserSettingsV2FlowErrorContinuation(UserSettingsManagerImplV2 manager, Continuation<? super UserSettingsV2FlowErrorContinuation> completion) {
        super(3, (Continuation) completion);
        this.manager = manager;
    }

    // Receives collector, failure and completion in that order; the collector is ignored, so no
    // value reaches downstream.
    @Override
    public final Object invoke(Object collector, Object error, Object completion) {
        Throwable throwable = (Throwable) error;
        Continuation continuation = (Continuation) completion;
        UserSettingsV2FlowErrorContinuation errorContinuation = new UserSettingsV2FlowErrorContinuation(manager, continuation);
        errorContinuation.cause = throwable;
        return errorContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Throwable throwable = this.cause;
        LogContext logContext = this.manager.logContext;
        LogCategory category = LogCategory.COMMON;
        // Reporting happens before and independent of the level checks, so a failure is reported
        // even if no log output is enabled.
        logContext.dispatcher.reportError("Exception happened in mutableUserSettingsFlow", throwable);
        LogLevel level = LogLevel.E;
        int priority = level.getPriority();
        LogDispatcher dispatcher = logContext.dispatcher;
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean logInternally = dispatcher.isWriterEnabled(level);
        // Platform and internal-writer entries carry the throwable; the category log receives the
        // message alone.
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
