/*
 * Exposes two repositories through the DI platform's Api contract: the device info repository and
 * the input event statistics repository.
 */
package ru.evlatix.services.device.info.di

import com.obvator.core.di.platform.Api
import app.deviceinfo.DeviceInfoRepositoryApi
import app.deviceinfo.InputEventStatsRepository

interface DeviceInfoApi : Api {

    val deviceInfoRepository: DeviceInfoRepositoryApi

    val inputEventStatsRepository: InputEventStatsRepository
}
