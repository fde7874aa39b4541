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

import ru.evlatix.services.user.settings.aidl.IUserSettingsService;

/**
 * v1 settings manager. It builds one callback-flow pipeline at construction and hands out
 * per-scope shares of it.
 */
public final class UserSettingsManagerImplV1 implements UserSettingsManager {
    public final w_2 buffer;
    public final LogContext logContext;
    public final ConnectionStateHolder<IUserSettingsService> service;
    public final c1_2 settingsFlow;

    /**
     * The pipeline is built in order: callback flow, start logging, error catch, share in the
     * given scope, and finally per-subscription logging. Upstream work begins only when shareIn's
     * start strategy calls for it, not in this constructor.
     */
    public UserSettingsManagerImplV1(CoroutineScope coroutineScope, ConnectionStateHolderImpl serviceHolder, LoggerFactory loggerFactory) {
        this.service = serviceHolder;
        this.logContext = loggerFactory.get("UserSettingsManagerImplV1");
        this.buffer = new w_2(5);
        b_2 settingsCallbackFlow = ContextHelper.callbackFlow(new UserSettingsFlowProducer(this, null));
        o_2 startedFlow = new o_2(new UserSettingsV1FlowStartedContinuation(this, null), settingsCallbackFlow);
        UserSettingsV1FlowErrorContinuation errorHandler = new UserSettingsV1FlowErrorContinuation(this, null);
        // The sharing policy is built from (0, 1000, 1). The upstream is kept for 1000 ms after
        // the last subscriber leaves, so a quick re-subscribe reuses the same service listener.
        l0_2 sharedFlow = ContextHelper.shareIn(new p_2(startedFlow, errorHandler), coroutineScope, u0_2.a_2.a(0L, 1000L, 1));
        // The subscription hook sits outside the share, so it fires for every collector, not just
        // once for the upstream.
        this.settingsFlow = new c1_2<>(sharedFlow, new UserSettingsV1NewSubscriptionContinuation(this, null));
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
        // Every call makes a new share in the caller's scope, layered over the single manager-wide
        // flow. Only that caller's scope bounds its lifetime.
        return ContextHelper.shareIn(this.settingsFlow, coroutineScope, u0_2.a_2.a(0, 0, 3));
    }
}
