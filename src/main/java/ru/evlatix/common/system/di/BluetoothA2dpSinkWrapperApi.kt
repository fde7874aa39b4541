/*
 * Declares a DI Api contract whose single getter supplies a BluetoothA2dpSinkWrapper.
 */
package ru.evlatix.common.system.di

import a2dpsink.BluetoothA2dpSinkWrapper
import com.obvator.core.di.platform.Api

interface BluetoothA2dpSinkWrapperApi : Api {
    fun getBluetoothA2dpSinkWrapper(): BluetoothA2dpSinkWrapper
}
