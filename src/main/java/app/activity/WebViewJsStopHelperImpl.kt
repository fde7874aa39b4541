package app.activity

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
    private val pluggedState: HDMIPluggedStateProvider,
    private val settings: ConfigRepository,
    dispatchers: CoroutineDispatchers,
    factory: LoggerFactory
) : ActivityController {

    @JvmField
    internal val logger: LogContext = factory.get("WebViewJsStopHelperImpl")
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.unconfined)

    @JvmField
    internal val stopEvents = MutableSharedFlow<ActivityEvent>()
    private val stopFlow: Flow<ActivityEvent> = stopEvents.asSharedFlow()

    override fun onWVContainerPaused() {
        logger.log(LogLevel.D, LogCategory.COMMON) { "WV container paused" }

        // Stops the combine collector from a previous resume so a pause leaves no flag-driven
        // events running.
        scope.coroutineContext.cancelChildren()

        scope.launch {
            // The shared flow has no replay or buffer, so emit suspends until current subscribers
            // take STOP and is lost if none are collecting.
            stopEvents.emit(ActivityEvent.STOP)
        }
    }

    override fun onWVContainerResumed() {
        logger.log(LogLevel.D, LogCategory.COMMON) { "WV container resumed" }

        val settingsListeningEnabled = ListeningEnabledFlow(settings.configFlow.filterNotNull())
        val pluggedInListeningEnabled = pluggedState.stateFlow

        // Each resume starts a new collector; without the cancel on pause, a resume after another
        // resume would leave two collectors running side by side.
        combine(settingsListeningEnabled, pluggedInListeningEnabled, CombineFlagsFunction(this))
                .onEach(GenerateActivityEventFunction(this))
                .launchIn(scope)
    }

    /**
     * The activity's onPause: the page's web view is stopped.
     */
    override fun start() = onWVContainerPaused()

    /**
     * The activity's onResume: the web view runs again unless the config ties it to HDMI and
     * HDMI is unplugged.
     */
    override fun stop() = onWVContainerResumed()

    /**
     * Late subscribers get only later events, never past ones.
     */
    override fun events(): Flow<ActivityEvent> = stopFlow
}
