/*
 * Streams user settings from the v2 settings service as one shared flow and hands each caller its
 * own shared view. The constructor chains a callbackFlow fed by UserSettingsFlow, an onStart log
 * step, the error handler through FlowCatch.catchErrors, shareIn in the manager's scope and an
 * onSubscription log step. observeUserSettings logs the call and re-shares that chain in the
 * caller's scope, so every caller draws on the same upstream collection.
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

import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsService;

public final class UserSettingsManagerImplV2 implements UserSettingsManager {
    public final LogContext logContext;
    public final ConnectionStateHolder<IUserSettingsService> service;
    /**
     * Created once here; each flow from observeUserSettings subscribes to this one instead of
     * starting its own callback flow.
     */
    public final SharedFlow<UserSettings> settingsFlow;

    /**
     * The fields are assigned before this is given to the flow pieces, which later read logContext
     * through it.
     */
    public UserSettingsManagerImplV2(CoroutineScope coroutineScope, ConnectionStateHolder<IUserSettingsService> serviceHolder, LoggerFactory loggerFactory) {
        this.service = serviceHolder;
        this.logContext = loggerFactory.get("UserSettingsManagerImplV2");
        Flow<UserSettings> settingsCallbackFlow = FlowKt.callbackFlow(new UserSettingsFlow(this));
        Flow<UserSettings> startedFlow = FlowKt.onStart(settingsCallbackFlow, new UserSettingsV2FlowStartedContinuation(this, null));
        UserSettingsV2FlowErrorContinuation errorHandler = new UserSettingsV2FlowErrorContinuation(this, null);
        // Sharing policy (0, 1000, 1): the stop timeout is left at its default, so the upstream
        // stops when the last subscriber leaves; 1000 ms is the replay expiry.
        SharedFlow<UserSettings> sharedFlow = FlowKt.shareIn(FlowCatch.catchErrors(startedFlow, errorHandler), coroutineScope, SharingStarted.Companion.WhileSubscribed(0L, 1000L), 0);
        this.settingsFlow = FlowKt.onSubscription(sharedFlow, new UserSettingsV2NewSubscriptionContinuation(this, null));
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
        // Formatting is skipped unless some output is on, and the one message serves all outputs;
        // the platform log alone gets the prefixed tag.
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
        // A new SharedFlow per call, shared in the caller's scope: it subscribes to settingsFlow
        // when its first collector comes and unsubscribes as soon as the last one goes. Replay 0
        // gives late collectors only newer values.
        return FlowKt.shareIn(this.settingsFlow, coroutineScope, SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), 0);
    }
}
