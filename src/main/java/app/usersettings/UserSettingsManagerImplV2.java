package app.usersettings;

import androidx.appcompat.widget.w_2;

import app.binder.ConnectionStateHolder;
import binder.ConnectionStateHolderImpl;
import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;

import context.ContextHelper;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import coroutine.runtime.CoroutineScope;

import kotlinx.coroutines.flow.b_2;
import kotlinx.coroutines.flow.c1_2;
import kotlinx.coroutines.flow.l0_2;
import kotlinx.coroutines.flow.o_2;
import kotlinx.coroutines.flow.p_2;
import kotlinx.coroutines.flow.u0_2;

import ru.evlatix.services.user.settings.aidl.v2.IUserSettingsService;

/**
 * v2 settings manager, built on the v2 service interface. It builds one shared pipeline and gives
 * out per-scope shares of it.
 */
public final class UserSettingsManagerImplV2 implements UserSettingsManager {
    public final w_2 buffer;
    public final LogContext logContext;
    public final ConnectionStateHolder<IUserSettingsService> service;
    public final c1_2 settingsFlow;

    /**
     * Pipeline order: callback flow, start log, error catch, share in the given scope, then
     * per-subscriber log. Reordering would change which events are logged once and which are
     * logged per collector.
     */
    public UserSettingsManagerImplV2(CoroutineScope coroutineScope, ConnectionStateHolderImpl serviceHolder, LoggerFactory loggerFactory) {
        this.service = serviceHolder;
        this.logContext = loggerFactory.get("UserSettingsManagerImplV2");
        this.buffer = new w_2(7);
        b_2 settingsCallbackFlow = ContextHelper.callbackFlow(new UserSettingsFlow(this, null));
        o_2 startedFlow = new o_2(new UserSettingsV2FlowStartedContinuation(this, null), settingsCallbackFlow);
        UserSettingsV2FlowErrorContinuation errorHandler = new UserSettingsV2FlowErrorContinuation(this, null);
        // Sharing policy (0, 1000, 1): the upstream stays alive 1000 ms after the last subscriber,
        // so quick re-subscribes avoid re-registering the service listener.
        l0_2 sharedFlow = ContextHelper.shareIn(new p_2(startedFlow, errorHandler), coroutineScope, u0_2.a_2.a(0L, 1000L, 1));
        // The subscription hook sits downstream of the share, so it runs for every collector.
        this.settingsFlow = new c1_2<>(sharedFlow, new UserSettingsV2NewSubscriptionContinuation(this, null));
    }

    @Override
    public final l0_2 observeUserSettings2(CoroutineScope coroutineScope) {
        LogCategory category = LogCategory.COMMON;
        LogContext logContext = this.logContext;
        LogDispatcher dispatcher = logContext.dispatcher;
        LogLevel level = LogLevel.D;
        int priority = level.getPriority();
        // The platform log is written only in LOG_ALWAYS mode, the internal log when the level is enabled.
        boolean logAlways = dispatcher.logModeResolver.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
        boolean logInternally = dispatcher.isLoggable(level);
        if (logAlways || logInternally) {
            String tag = logContext.tag;
            String message = dispatcher.formatter.format(priority, tag, "observeUserSettings()");
            if (logAlways) {
                String platformTag = dispatcher.platformTag(tag);
                dispatcher.platformLogger.d(platformTag, message, null);
                dispatcher.dispatch(category, tag, message);
            }
            if (logInternally) {
                dispatcher.internalLogger.log(tag, message, null, level);
            }
        }
        // Each call creates a separate share in the caller's scope over the same manager-wide
        // flow, and that scope ends it.
        return ContextHelper.shareIn(this.settingsFlow, coroutineScope, u0_2.a_2.a(0, 0, 3));
    }
}
