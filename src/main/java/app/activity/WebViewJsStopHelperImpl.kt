package app.activity

import app.activity.WebViewJsStopHelper.JsActivityEvent
import app.logging.LogContext
import app.logging.LogLevel
import app.sensors.ConfigRepository
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LogCategory
import com.obvator.core.logging.domain.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.evlatix.music.domain.HDMIPluggedStateProvider

class WebViewJsStopHelperImpl(
    private val hdmiPluggedStateProvider: HDMIPluggedStateProvider,
    private val configRepository: ConfigRepository,
    dispatchers: CoroutineDispatchers,
    factory: LoggerFactory
) : WebViewJsStopHelper {

    @JvmField
    internal val logger: LogContext = factory.get("WebViewJsStopHelperImpl")
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.unconfined)

    @JvmField
    internal val stopEvents = MutableSharedFlow<JsActivityEvent>()
    private val stopFlow: Flow<JsActivityEvent> = stopEvents.asSharedFlow()

    /**
     * The activity's onPause: STOP for the page's web view.
     */
    override fun onWVContainerPaused() {
        logger.log(LogLevel.D, LogCategory.COMMON) { "WV container paused" }

        // Stops the combine collector from a previous resume so a pause leaves no flag-driven
        // events running.
        scope.coroutineContext.cancelChildren()

        scope.launch {
            // The shared flow has no replay or buffer, so emit suspends until current subscribers
            // take STOP and is lost if none are collecting.
            stopEvents.emit(JsActivityEvent.STOP)
        }
    }

    /**
     * The activity's onResume: watches the config's HDMI flag and the HDMI state; the web view runs
     * again unless the config ties it to HDMI and HDMI is unplugged.
     */
    override fun onWVContainerResumed() {
        logger.log(LogLevel.D, LogCategory.COMMON) { "WV container resumed" }

        val settingsListeningEnabled = ListeningEnabledFlow(configRepository.configFlow.filterNotNull())
        val pluggedInListeningEnabled = hdmiPluggedStateProvider.stateFlow

        // Each resume starts a new collector; without the cancel on pause, a resume after another
        // resume would leave two collectors running side by side.
        combine(settingsListeningEnabled, pluggedInListeningEnabled, CombineFlagsFunction(this))
                .onEach(GenerateActivityEventFunction(this))
                .launchIn(scope)
    }

    // The Java function classes implement the suspend function types as the compiler lowers them
    // (Function3 / Function2 with a Continuation); these give them their Kotlin types.
    @Suppress("UNCHECKED_CAST", "FunctionName")
    private fun CombineFlagsFunction(helper: WebViewJsStopHelper): suspend (Boolean, Boolean) -> Boolean =
        app.activity.CombineFlagsFunction(helper) as suspend (Boolean, Boolean) -> Boolean

    @Suppress("UNCHECKED_CAST", "FunctionName")
    private fun GenerateActivityEventFunction(helper: WebViewJsStopHelper): suspend (Boolean) -> Unit =
        app.activity.GenerateActivityEventFunction(helper) as suspend (Boolean) -> Unit

    /**
     * Late subscribers get only later events, never past ones.
     */
    override fun events(): Flow<JsActivityEvent> = stopFlow
}
