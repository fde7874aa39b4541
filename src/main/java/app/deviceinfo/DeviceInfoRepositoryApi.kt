package app.deviceinfo

import app.deviceinfo.model.DeviceInfo2
import kotlinx.coroutines.flow.Flow

/** The TV's device info, as the device info service reports it. */
interface DeviceInfoRepositoryApi {
    /**
     * DeviceInfoRepositoryImpl replays the latest info to each new collector.
     */
    fun getInfoFlow(): Flow<DeviceInfo2>
}
