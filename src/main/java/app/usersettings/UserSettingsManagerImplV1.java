/*
 * Streams user settings from the v1 settings service as one shared flow and gives each caller its
 * own shared view of it. The constructor builds one chain: a callbackFlow fed by
 * UserSettingsFlowProducer, an onStart step that logs its start, the error handler applied through
 * FlowCatch.catchErrors, shareIn in the manager's scope, and onSubscription logging.
 * observeUserSettings logs the call and re-shares that chain in the caller's scope, so all callers
 * draw on one upstream collection.
 */
package app.usersettings;

import app.binder.ConnectionStateHolder;
import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;

import app.usersettings.FlowCatch;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;

import settings.UserSettings;

import ru.evlatix.services.user.settings.aidl.IUserSettingsService;

public final class UserSettingsManagerImplV1 implements UserSettingsManager {
    public final LogContext logContext;
    public final ConnectionStateHolder<IUserSettingsService> service;
    /**
     * Built once; every flow returned by observeUserSettings collects from this one.
     */
    public final SharedFlow<UserSettings> settingsFlow;

    /**
     * Both fields are set before this is handed to the flow pieces, which read logContext through
     * it once they run.
     */
    public UserSettingsManagerImplV1(CoroutineScope coroutineScope, ConnectionStateHolder<IUserSettingsService> serviceHolder, LoggerFactory loggerFactory) {
        this.service = serviceHolder;
        this.logContext = loggerFactory.get("UserSettingsManagerImplV1");
        Flow<UserSettings> settingsCallbackFlow = FlowKt.callbackFlow(new UserSettingsFlowProducer(this));
        Flow<UserSettings> startedFlow = FlowKt.onStart(settingsCallbackFlow, new UserSettingsV1FlowStartedContinuation(this, null));
        UserSettingsV1FlowErrorContinuation errorHandler = new UserSettingsV1FlowErrorContinuation(this, null);
        // The sharing policy is built from (0, 1000, 1): the first argument is left at its default,
        // so the upstream stops as soon as the last subscriber leaves; 1000 ms is the replay expiry.
        SharedFlow<UserSettings> sharedFlow = FlowKt.shareIn(FlowCatch.catchErrors(startedFlow, errorHandler), coroutineScope, SharingStarted.Companion.WhileSubscribed(0L, 1000L), 0);
        this.settingsFlow = FlowKt.onSubscription(sharedFlow, new UserSettingsV1NewSubscriptionContinuation(this, null));
    }

    @Override
    public final SharedFlow<UserSettings> observeUserSettings(CoroutineScope coroutineScope) {
        LogCategory category = LogCategory.COMMON;
        LogContext logContext = this.logContext;
        LogDispatcher dispatcher = logContext.dispatcher;
        LogLevel level = LogLevel.D;
        int priority = level.getPriority();
        // The platform log is written only in LOG_ALWAYS mode, the internal log when the level is enabled.
        boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean logInternally = dispatcher.isWriterEnabled(level);
        // The message is formatted only when an output is enabled, and once for all of them; only
        // the platform log gets the prefixed tag.
        if (logAlways || logInternally) {
            String tag = logContext.tag;
            String message = dispatcher.formatter.format(priority, tag, "observeUserSettings()");
            if (logAlways) {
                String platformTag = dispatcher.prefixTag(tag);
                dispatcher.platformLog.d(platformTag, message, null);
                dispatcher.logToCategory(category, tag, message);
            }
            if (logInternally) {
                dispatcher.logWriter.write(tag, message, null, level);
            }
        }
        // Each call makes a new SharedFlow whose sharing runs in the caller's scope. It subscribes
        // to settingsFlow on its first collector and drops it as soon as the last one leaves. With
        // replay 0, a late collector sees only later values.
        return FlowKt.shareIn(this.settingsFlow, coroutineScope, SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), 0);
    }
}
