/*
 * Declares the DI Api contract through which callers obtain wrappers over Android system services
 * such as activities, audio, backup, Bluetooth, power and user management. Each member is a
 * parameterless getter, so the implementing component alone decides how instances are created and
 * shared.
 */
package ru.evlatix.common.system.di

import com.obvator.core.di.platform.Api
import bluetoothdevice.BluetoothDeviceWrapperFactory
import bluetoothprofile.BluetoothProfileWrapperFactory
import dreamservice.DreamServiceWrapper
import localepicker.LocalePickerWrapper
import audiosystem.AudioSystemWrapper
import ethernet.EthernetWrapper
import powermanager.PowerManagerWrapper
import servicemanager.ServiceManagerWrapper
import systemproperties.SystemPropertiesWrapper
import usermanager.UserManagerWrapper
import ru.evlatix.common.system.activity.ActivityManagerWrapper
import ru.evlatix.common.system.backup.BackupManagerWrapper
import ru.evlatix.common.system.backup.service.transport.platform.PlatformBackupTransport
import ru.evlatix.common.system.packagemanager.PackageManagerWrapper

interface SystemApi : Api {
    fun getActivityManagerWrapper(): ActivityManagerWrapper

    fun getAudioSystemWrapper(): AudioSystemWrapper

    fun getBackupManagerWrapper(): BackupManagerWrapper

    /**
     * Unlike its neighbours, this getter returns a backup transport rather than a wrapper object.
     */
    fun getBackupTransport(): PlatformBackupTransport

    /**
     * Bluetooth device and profile wrappers come through factories instead of being returned
     * directly.
     */
    fun getBluetoothDeviceWrapperFactory(): BluetoothDeviceWrapperFactory

    fun getBluetoothProfileWrapperFactory(): BluetoothProfileWrapperFactory

    fun getDreamServiceWrapper(): DreamServiceWrapper

    fun getEthernetWrapper(): EthernetWrapper

    fun getLocalePickerWrapper(): LocalePickerWrapper

    fun getPackageManagerWrapper(): PackageManagerWrapper

    fun getPowerManagerWrapper(): PowerManagerWrapper

    fun getServiceManagerWrapper(): ServiceManagerWrapper

    fun getSystemPropertiesWrapper(): SystemPropertiesWrapper

    fun getUserManagerWrapper(): UserManagerWrapper
}
