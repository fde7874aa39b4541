/*
 * Component type inheriting the sink wrapper getter, adding only an empty companion object.
 */
package ru.evlatix.common.system.di

interface BluetoothA2dpSinkWrapperComponent : BluetoothA2dpSinkWrapperApi {

    companion object
}
