/*
 * Adds nothing to DeviceInfoApi; the empty companion object can hold companion extension
 * functions.
 */
package ru.evlatix.services.device.info.di

interface DeviceInfoComponent : DeviceInfoApi {

    companion object
}
