/*
 * Turns WebView load errors into reload signals on a shared flow. onReceivedError sends a timeout
 * to reloadAfterDelay and a failed host lookup or connection to launchReconnectJob, each started
 * in the handler's own scope. When the network is down, a warning notification is shown and the
 * code suspends until the repository's reconnectMapper emits. The notification id is then handed
 * back to notificationHandler and a Unit is emitted. Collectors of getErrors take each Unit as the
 * cue to reload, and reset cancels whatever is still pending.
 */
package app.di2

import android.webkit.WebResourceError
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import app.logging.ChannelUtils
import app.notification.NotificationCommandHandler
import app.wifi.reconnect.WifiReconnectRepository
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging.LogContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import notification.NotificationBuilder
import resources.ContextHolder
import ru.evlatix.services.notification.v2.entities.NotificationBackgroundType
import ru.evlatix.services.notification.v2.entities.NotificationBackground
import ru.evlatix.services.notification.v2.entities.NotificationButton
import ru.evlatix.services.notification.v2.entities.NotificationImage
import ru.evlatix.services.notification.v2.entities.NotificationType

class WebResErrorHandlerImpl(
    @JvmField internal val context: ContextHolder,
    private val network: WifiReconnectRepository,
    private val notificationHandler: NotificationCommandHandler,
    private val dispatchers: CoroutineDispatchers,
    private val loggerFactory: LoggerFactory

) : WebResErrorEvents {

    private val logger: LogContext = loggerFactory.get(TAG)
    /**
     * Every launch here, reconnectJob included, is a child of this scope, which is what lets reset
     * cancel them all with one call.
     */
    private val scope = ContextHelper.createScope(ChannelUtils.createJob() + dispatchers.unconfined)
    private val reconnectMutex: Mutex = Mutex()
    /**
     * Starts as an already completed job, so the first launchReconnectJob finds it inactive and
     * has nothing to cancel.
     */
    private var reconnectJob: Job = ContextHelper.emptyJob()

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the value,
     * and an emit made while nobody collects is dropped rather than kept for a later collector.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    private val events = mutableEvents
    /**
     * Built once, with the title read at construction, and reused for every connection warning;
     * the close button is set up with this handler.
     */
    private val notificationBuilder = NotificationBuilder(null).apply {
        type = NotificationType.SystemAlert()
        background = NotificationBackground.DefaultType(NotificationBackgroundType.WARNING)
        icon = NotificationImage.ResourceImage("ic_error")
        title = context.getString(ru.evlatix.music.R.string.connection_problems)
        buttons.add(NotificationButton().also { CloseButtonInitializer(this@WebResErrorHandlerImpl).invoke(it) })
    }

    override fun reset() {
        // Cancels the pending waits and reloads only; errors received after reset are handled again.
        scope.coroutineContext.cancelChildren()
    }

    override fun getErrors(): SharedFlow<Unit> = events

    override fun onReceivedError(webResourceError: WebResourceError) {
        // Error codes other than these three only produce a warning log, and no reload is
        // signalled for them.
        when (webResourceError.errorCode) {
            ERROR_TIMEOUT -> {
                scope.launch { reloadAfterDelay() }
            }

            ERROR_HOST_LOOKUP, ERROR_CONNECT -> {
                scope.launch { launchReconnectJob() }
            }

            else -> LOGW(logger, "error ${webResourceError.description} not handled")

        }
    }

    private suspend fun reloadAfterDelay() {
        LOGD(logger, "try to handle TIME_OUT error")
        // A timeout while offline is treated as a lost connection, so it goes through the
        // notification and wait path instead of the fixed delay.
        if (!network.isConnected) {
            launchReconnectJob()
            return
        }
        // With DELAY_BEFORE_RELOAD_ON_TIME_OUT at 1000 ms, a timeout received while connected
        // emits one Unit about a second later, unless reset cancels it first.
        delay(DELAY_BEFORE_RELOAD_ON_TIME_OUT)
        LOGD(logger, "wifi already connect, reload after delay")
        mutableEvents.emit(Unit)
    }

    private suspend fun reconnectWhenReady() {
        val isConnected = network.isConnected
        var notificationId: String? = null
        when {
            isConnected -> LOGD(logger, "wifi already connected")
            else -> {
                // The returned value is kept only to send it back to notificationHandler once the
                // connection returns; a null result sends nothing.
                notificationId = notificationHandler.handleIntent(notificationBuilder, null)
                LOGD(logger, "star waiting for wifi")
                // first() suspends until reconnectMapper emits its first value, whatever that
                // value is, and then stops collecting; if reset or a newer reconnect cancels the
                // job here, neither handleCommand nor the emit below runs.
                network.reconnectMapper.first()
                notificationId?.let { notificationHandler.handleCommand(it) }
            }
        }
        LOGD(logger, "wifi enabled, time to reconnect")
        mutableEvents.emit(Unit)
    }

    private suspend fun launchReconnectJob() {
        // The lock makes checking and replacing reconnectJob one step, so two errors arriving
        // together cannot both keep a running wait; the later call cancels the earlier job, and
        // that job's wait never emits.
        reconnectMutex.withLock {
            when {
                reconnectJob.isActive -> reconnectJob.cancel()
            }
            reconnectJob = scope.launch {
                reconnectWhenReady()
            }
        }
    }

    private companion object {
        const val TAG = "Music.WebResErrorHandlerImpl"
        /**
         * 1 * 1000L is 1000 milliseconds, the value passed to delay in reloadAfterDelay.
         */
        const val DELAY_BEFORE_RELOAD_ON_TIME_OUT = 1 * 1000L

        /** Re-enters reloadAfterDelay for HandleTimeOutContinuation. */
        @JvmStatic
        fun reloadAfterDelay(outer: WebResErrorHandlerImpl, continuation: Continuation<Unit>): Any? =
            suspend { outer.reloadAfterDelay() }.startCoroutineUninterceptedOrReturn(continuation)

        /** Re-enters reconnectWhenReady for ReconnectToWifiContinuation. */
        @JvmStatic
        fun reconnectWhenReady(outer: WebResErrorHandlerImpl, continuation: Continuation<Unit>): Any? =
            suspend { outer.reconnectWhenReady() }.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** The handler's own scope: children fail alone, so one failed wait does not stop later errors. */
    private object ContextHelper {
        fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

        /** A finished job: nothing is pending before the first connection error. */
        fun emptyJob(): Job = Job().apply { complete() }
    }

    /**
     * Both helpers pass an already built message string to the logger inside the lambda it takes.
     */
    private fun LOGD(logger: LogContext, message: String) = logger.d { message }

    private fun LOGW(logger: LogContext, message: String) = logger.w { message }
}
