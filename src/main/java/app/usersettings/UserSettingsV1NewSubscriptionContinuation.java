/*
 * Suspend block given to onSubscription in UserSettingsManagerImplV1; it runs for each subscriber
 * of the manager's settingsFlow, before that subscriber receives values, and writes the debug line
 * "New subscription". Each active flow from observeUserSettings counts as one subscriber, so two
 * callers collecting together log two lines while the upstream start line appears once.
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

@DebugMetadata(c = "ru.evlatix.services.user.settings.UserSettingsManagerImplV1$userSettingsFlow$4", f = "UserSettingsManagerImplV1.kt", l = {}, m = "invokeSuspend")
public final class UserSettingsV1NewSubscriptionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserSettingsManagerImplV1 manager;

    public UserSettingsV1NewSubscriptionContinuation(UserSettingsManagerImplV1 manager, Continuation<? super UserSettingsV1NewSubscriptionContinuation> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
    }

    // Returns a fresh instance tied to the completion; the collector passed as value is not used.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UserSettingsV1NewSubscriptionContinuation(manager, (Continuation) completion);
    }

    // Builds that instance from the cast arguments and runs its body at once with Unit, so nothing
    // suspends.
    @Override
    public final Object invoke(Object collector, Object completion) {
        return ((UserSettingsV1NewSubscriptionContinuation) (Object) create((FlowCollector) collector, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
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
        // When neither output is enabled nothing is formatted; when one is, the message is built
        // once and sent to each enabled output, the platform log with the prefixed tag.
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
