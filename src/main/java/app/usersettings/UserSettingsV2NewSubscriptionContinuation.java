/*
 * Suspend block given to onSubscription in UserSettingsManagerImplV2; it runs for each subscriber
 * of the manager's settingsFlow, before that subscriber gets values, and writes the debug line
 * "New subscription". Every active flow from observeUserSettings is one subscriber, so two callers
 * collecting at once log two lines while the upstream start line shows once.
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

@DebugMetadata(c = "ru.evlatix.services.user.settings.UserSettingsManagerImplV2$userSettingsFlow$4", f = "UserSettingsManagerImplV2.kt", l = {}, m = "invokeSuspend")
public final class UserSettingsV2NewSubscriptionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserSettingsManagerImplV2 manager;

    public UserSettingsV2NewSubscriptionContinuation(UserSettingsManagerImplV2 manager, Continuation<? super UserSettingsV2NewSubscriptionContinuation> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
    }

    // Produces a fresh instance tied to the completion; the collector given as value is unused.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UserSettingsV2NewSubscriptionContinuation(manager, (Continuation) completion);
    }

    // Creates that instance from the cast arguments and runs its body right away with Unit,
    // without suspending.
    @Override
    public final Object invoke(Object collector, Object completion) {
        return ((UserSettingsV2NewSubscriptionContinuation) (Object) create((FlowCollector) collector, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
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
        // If no output is enabled the message is never formatted; otherwise it is formatted once
        // and sent to each enabled output, with the prefixed tag only for the platform log.
        if (logAlways || logInternally) {
            String tag = logContext.tag;
            String message = dispatcher.formatter.format(priority, tag, "New subscription");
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
