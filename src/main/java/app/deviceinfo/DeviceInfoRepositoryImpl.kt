/*
 * Chains two shared flows. events wraps DeviceInfoFlowCollector in a callbackFlow that runs on the
 * io dispatcher. infoFlow passes those events through DeviceInfoEventFilterFlow and
 * DeviceInfoMapFlow. Both flows are shared in the given scope only while someone collects them.
 */
package app.deviceinfo

import android.content.Context
import app.binder.ServiceConnectionWaiter
import app.deviceinfo.events.DeviceEventTypes
import app.deviceinfo.model.DeviceInfo2
import app.logging.LogContext
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.LoggerFactory
import deviceinfo.DeviceInfoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import listeners.DeviceInfoListener

/**
 * Subscribes [listener] to the device info service while someone collects, and shares what the
 * service reports; the latest device info is replayed to new collectors.
 */
class DeviceInfoRepositoryImpl(
    context: Context,
    val service: ServiceConnectionWaiter<DeviceInfoService>,
    dispatchers: CoroutineDispatchers,
    scope: CoroutineScope,
    listener: DeviceInfoListener,
    loggerFactory: LoggerFactory,
) : DeviceInfoRepositoryApi {
    val log: LogContext = loggerFactory.get("DeviceInfoRepositoryImpl")

    /**
     * WhileSubscribed with no delay cancels the callbackFlow as soon as the last subscriber leaves
     * and restarts it for the next one; with no replay, late subscribers get only new events.
     */
    val events: SharedFlow<DeviceEventTypes> = callbackFlow {
        with(DeviceInfoFlowCollector(this@DeviceInfoRepositoryImpl, listener)) { invokeSuspend() }
    }.flowOn(dispatchers.io).shareIn(scope, SharingStarted.WhileSubscribed())

    /**
     * Collecting this subscribes to events and so starts the callbackFlow. The replayed value is
     * kept after collectors leave, so a new collector gets the old info before fresh reports
     * arrive.
     */
    private val infoFlow: SharedFlow<DeviceInfo2> =
        DeviceInfoMapFlow(DeviceInfoEventFilterFlow(events)).shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    override fun getInfoFlow(): Flow<DeviceInfo2> = infoFlow
}
