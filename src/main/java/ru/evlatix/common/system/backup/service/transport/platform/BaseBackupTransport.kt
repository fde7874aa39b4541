/*
 * Adapts a backup transport written as ordinary overridable methods to the platform's binder
 * interface for backup transports. A subclass overrides the open methods. The one TransportImpl
 * instance created with the transport is what getBinder() returns, and its binder methods forward
 * to those open methods. Results go back as plain return values or through an AndroidFuture or
 * ITransportStatusCallback. Restore sets and restore descriptions are copied from the app.backup
 * types into the android.app.backup ones on the way. Some defaults return a fixed status, often
 * TRANSPORT_ERROR, while others throw UnsupportedOperationException, so a working subclass has to
 * override the ones the caller will use.
 */
package ru.evlatix.common.system.backup.service.transport.platform

import android.app.backup.BackupTransport
import android.app.backup.IBackupManagerMonitor
import android.app.backup.RestoreDescription
import android.app.backup.RestoreSet
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.IInterface
import android.os.ParcelFileDescriptor
import androidx.annotation.Keep
import com.android.internal.backup.IBackupTransport
import com.android.internal.backup.ITransportStatusCallback
import com.android.internal.infra.AndroidFuture

/**
 * The defaults of name(), transportDirName(), currentDestinationString(), dataManagementLabel(),
 * finishRestore() and cancelFullBackup() throw. Binder calls that reach them fail, cancel their
 * future or report TRANSPORT_ERROR until a subclass overrides them.
 */
abstract class BaseBackupTransport : PlatformBackupTransport {

    /**
     * Binder stub that forwards every call to the enclosing transport. Callback and future
     * variants report a [RuntimeException] as [BackupTransport.TRANSPORT_ERROR] or a cancellation.
     */
    @Keep
    inner class TransportImpl : IBackupTransport.Stub() {

        /**
         * These plain forwarders return the transport's result directly and catch nothing. An
         * exception from the transport, such as the UnsupportedOperationException thrown by some
         * defaults, propagates to whoever made the call.
         */
        fun abortFullRestore(): Int = this@BaseBackupTransport.abortFullRestore()

        fun cancelFullBackup() {
            this@BaseBackupTransport.cancelFullBackup()
        }

        fun checkFullBackupSize(size: Long): Int =
            this@BaseBackupTransport.checkFullBackupSize(size)

        fun name(): String = this@BaseBackupTransport.name()

        fun configurationIntent(): Intent? = this@BaseBackupTransport.configurationIntent()

        fun currentDestinationString(): String =
            this@BaseBackupTransport.currentDestinationString()

        fun dataManagementIntent(): Intent? = this@BaseBackupTransport.dataManagementIntent()

        fun dataManagementIntentLabel(): CharSequence =
            this@BaseBackupTransport.dataManagementIntentLabel()

        fun dataManagementLabel(): String = this@BaseBackupTransport.dataManagementLabel()

        fun transportDirName(): String = this@BaseBackupTransport.transportDirName()

        fun requestBackupTime(): Long = this@BaseBackupTransport.requestBackupTime()

        fun requestFullBackupTime(): Long =
            this@BaseBackupTransport.requestFullBackupTime()

        fun initializeDevice(): Int = this@BaseBackupTransport.initializeDevice()

        fun performBackup(
            targetPackage: PackageInfo,
            inFd: ParcelFileDescriptor,
            flags: Int,
        ): Int = this@BaseBackupTransport.performBackup(targetPackage, inFd, flags)

        fun performFullBackup(
            targetPackage: PackageInfo,
            socket: ParcelFileDescriptor,
            flags: Int,
        ): Int = this@BaseBackupTransport.performFullBackup(targetPackage, socket, flags)

        fun sendBackupData(numBytes: Int): Int =
            this@BaseBackupTransport.sendBackupData(numBytes)

        fun clearBackupData(packageInfo: PackageInfo): Int =
            this@BaseBackupTransport.clearBackupData(packageInfo)

        fun finishBackup(): Int = this@BaseBackupTransport.finishBackup()

        fun finishRestore() {
            this@BaseBackupTransport.finishRestore()
        }

        /**
         * Copies name, device and token of each app.backup.RestoreSet into a new
         * android.app.backup.RestoreSet. A null array gives null, and a null element stays null at
         * its position, so the result has the same length as the transport's array.
         */
        fun getAvailableRestoreSets(): Array<RestoreSet?>? {
            return this@BaseBackupTransport.getAvailableRestoreSets()?.map {
                if (it == null) return@map null
                RestoreSet(it.name, it.device, it.token)
            }?.toTypedArray()
        }

        /**
         * Copies packageName and dataType into an android.app.backup.RestoreDescription; a null
         * from the transport is returned as null.
         */
        fun nextRestorePackage(): RestoreDescription? {
            return this@BaseBackupTransport.nextRestorePackage()?.let {
                RestoreDescription(it.packageName, it.dataType)
            }
        }

        fun startRestore(token: Long, packages: Array<out PackageInfo>?): Int =
            this@BaseBackupTransport.startRestore(token, packages)

        fun getCurrentRestoreSet(): Long = this@BaseBackupTransport.getCurrentRestoreSet()

        fun getTransportFlags(): Int = this@BaseBackupTransport.getTransportFlags()

        fun getBackupQuota(packageName: String, isFullBackup: Boolean): Long =
            this@BaseBackupTransport.getBackupQuota(packageName, isFullBackup)

        fun getNextFullRestoreDataChunk(socket: ParcelFileDescriptor): Int =
            this@BaseBackupTransport.getNextFullRestoreDataChunk(socket)

        fun getRestoreData(outFd: ParcelFileDescriptor): Int =
            this@BaseBackupTransport.getRestoreData(outFd)

        fun isAppEligibleForBackup(targetPackage: PackageInfo, isFullBackup: Boolean): Boolean =
            this@BaseBackupTransport.isAppEligibleForBackup(targetPackage, isFullBackup)

        /**
         * If the transport throws a RuntimeException, the future is cancelled rather than
         * completed. With the default name(), which always throws, that is what happens. A null
         * future still lets the call run, but its result is dropped.
         */
        override fun name(future: AndroidFuture<String>?) {
            try {
                future?.complete(this@BaseBackupTransport.name())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun configurationIntent(future: AndroidFuture<Intent>?) {
            try {
                future?.complete(this@BaseBackupTransport.configurationIntent())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun currentDestinationString(future: AndroidFuture<String>?) {
            try {
                future?.complete(this@BaseBackupTransport.currentDestinationString())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun dataManagementIntent(future: AndroidFuture<Intent>?) {
            try {
                future?.complete(this@BaseBackupTransport.dataManagementIntent())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun dataManagementIntentLabel(future: AndroidFuture<CharSequence>?) {
            try {
                future?.complete(this@BaseBackupTransport.dataManagementIntentLabel())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun transportDirName(future: AndroidFuture<String>?) {
            try {
                future?.complete(this@BaseBackupTransport.transportDirName())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun requestBackupTime(future: AndroidFuture<Long>?) {
            try {
                future?.complete(this@BaseBackupTransport.requestBackupTime())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun requestFullBackupTime(future: AndroidFuture<Long>?) {
            try {
                future?.complete(this@BaseBackupTransport.requestFullBackupTime())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        /**
         * The result is read before the future is touched, so an exception from the transport
         * cancels the future instead of completing it.
         */
        override fun getCurrentRestoreSet(future: AndroidFuture<Long>?) {
            try {
                val result = this@BaseBackupTransport.getCurrentRestoreSet()
                future?.complete(result)
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun getTransportFlags(future: AndroidFuture<Int>?) {
            try {
                future?.complete(this@BaseBackupTransport.getTransportFlags())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        /**
         * The unqualified call resolves to TransportImpl's own nextRestorePackage(), so the future
         * receives the converted android.app.backup.RestoreDescription. Qualifying it with
         * this@BaseBackupTransport would hand over the app.backup type instead.
         */
        override fun nextRestorePackage(future: AndroidFuture<RestoreDescription>?) {
            try {
                future?.complete(nextRestorePackage())
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun getAvailableRestoreSets(future: AndroidFuture<List<RestoreSet?>>?) {
            try {
                // Unlike the synchronous variant, a null array becomes an empty list here. Null
                // elements are kept: sets [a, null] give a two-entry list whose second entry is
                // null. The call is again the inner converting method, not the transport's.
                val restoreSets = getAvailableRestoreSets()?.toList().orEmpty().toMutableList()
                future?.complete(restoreSets)
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        /**
         * The transport's status is passed to the callback unchanged, and only a thrown
         * RuntimeException is replaced by TRANSPORT_ERROR. Any other exception type escapes the
         * catch and leaves the callback uncalled.
         */
        override fun checkFullBackupSize(
            size: Long,
            transportCallback: ITransportStatusCallback?,
        ) {
            try {
                val result = this@BaseBackupTransport.checkFullBackupSize(size)
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun performFullBackup(
            targetPackage: PackageInfo,
            socket: ParcelFileDescriptor,
            flags: Int,
            transportCallback: ITransportStatusCallback?
        ) {
            try {
                val result = this@BaseBackupTransport.performFullBackup(targetPackage, socket, flags)
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun sendBackupData(
            numBytes: Int,
            transportCallback: ITransportStatusCallback?,
        ) {
            try {
                val result = this@BaseBackupTransport.sendBackupData(numBytes)
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        /**
         * cancelFullBackup() returns nothing, so success is reported with onOperationComplete()
         * and carries no status. The default implementation throws, so without an override the
         * callback receives TRANSPORT_ERROR.
         */
        override fun cancelFullBackup(transportCallback: ITransportStatusCallback?) {
            try {
                this@BaseBackupTransport.cancelFullBackup()

                transportCallback?.onOperationComplete()
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        /**
         * The outer isAppEligibleForBackup is final and returns true, so the future completes with
         * true for every package and every isFullBackup value.
         */
        override fun isAppEligibleForBackup(
            targetPackage: PackageInfo,
            isFullBackup: Boolean,
            future: AndroidFuture<Boolean>?,
        ) {
            try {
                future?.complete(
                    this@BaseBackupTransport.isAppEligibleForBackup(targetPackage, isFullBackup)
                )
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        override fun getBackupQuota(
            packageName: String,
            isFullBackup: Boolean,
            future: AndroidFuture<Long>?,
        ) {
            try {
                future?.complete(
                    this@BaseBackupTransport.getBackupQuota(packageName, isFullBackup)
                )
            } catch (e: RuntimeException) {
                future?.cancel(true)
            }
        }

        /**
         * With the default implementation the callback receives 0 for every chunk request.
         */
        override fun getNextFullRestoreDataChunk(
            socket: ParcelFileDescriptor,
            transportCallback: ITransportStatusCallback?,
        ) {
            try {
                transportCallback?.onOperationCompleteWithStatus(
                    this@BaseBackupTransport.getNextFullRestoreDataChunk(socket)
                )
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun abortFullRestore(transportCallback: ITransportStatusCallback?) {
            try {
                transportCallback?.onOperationCompleteWithStatus(
                    this@BaseBackupTransport.abortFullRestore()
                )
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        /**
         * Success here also carries no status. The default finishRestore() throws, so a subclass
         * that does not override it makes the caller see TRANSPORT_ERROR.
         */
        override fun finishRestore(transportCallback: ITransportStatusCallback?) {
            try {
                this@BaseBackupTransport.finishRestore()

                transportCallback?.onOperationComplete()
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun getRestoreData(outFd: ParcelFileDescriptor, transportCallback: ITransportStatusCallback?) {
            try {
                val result = this@BaseBackupTransport.getRestoreData(outFd)
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun clearBackupData(
            packageInfo: PackageInfo,
            transportCallback: ITransportStatusCallback?,
        ) {
            try {
                val result = this@BaseBackupTransport.clearBackupData(packageInfo)
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun finishBackup(transportCallback: ITransportStatusCallback?) {
            try {
                val result = this@BaseBackupTransport.finishBackup()
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun initializeDevice(transportCallback: ITransportStatusCallback?) {
            try {
                val result = this@BaseBackupTransport.initializeDevice()
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun performBackup(
            targetPackage: PackageInfo,
            inFd: ParcelFileDescriptor,
            flags: Int,
            transportCallback: ITransportStatusCallback?,
        ) {
            try {
                val result = this@BaseBackupTransport.performBackup(targetPackage, inFd, flags)
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        /**
         * A null packages array is passed through to the transport unchanged; interpreting it is
         * up to startRestore().
         */
        override fun startRestore(
            token: Long,
            packages: Array<out PackageInfo>?,
            transportCallback: ITransportStatusCallback?,
        ) {
            try {
                val result = this@BaseBackupTransport.startRestore(token, packages)
                transportCallback?.onOperationCompleteWithStatus(result)
            } catch (e: RuntimeException) {
                transportCallback?.onOperationCompleteWithStatus(BackupTransport.TRANSPORT_ERROR)
            }
        }

        override fun getBackupManagerMonitor(future: AndroidFuture<IBackupManagerMonitor>?) {
            // The transport has no backup manager monitor to hand out.
            future?.complete(null)
        }
    }

    /**
     * Created once when the transport is constructed and returned by every getBinder() call, so
     * all clients share one stub. As an inner class it keeps a reference to this transport.
     */
    private val binder = TransportImpl()

    open fun abortFullRestore(): Int = 0

    /**
     * The callback variant turns this exception into TRANSPORT_ERROR, while the plain forwarder
     * lets it propagate.
     */
    open fun cancelFullBackup() {
        throw UnsupportedOperationException("Transport cancelFullBackup() not implemented")
    }

    /**
     * Returns 0 for any size, including 0 or negative sizes; the argument is not inspected.
     */
    open fun checkFullBackupSize(size: Long): Int = 0

    open fun clearBackupData(packageInfo: PackageInfo): Int = BackupTransport.TRANSPORT_ERROR

    open fun configurationIntent(): Intent? = null

    open fun currentDestinationString(): String =
        throw UnsupportedOperationException("Transport currentDestinationString() not implemented")

    open fun dataManagementIntent(): Intent? = null

    /**
     * Falls back to dataManagementLabel(), so overriding only that method supplies both values.
     * Overriding neither makes both throw.
     */
    open fun dataManagementIntentLabel(): CharSequence = dataManagementLabel()

    open fun dataManagementLabel(): String =
        throw UnsupportedOperationException("Transport dataManagementLabel() not implemented")

    open fun finishBackup(): Int = BackupTransport.TRANSPORT_ERROR

    open fun finishRestore() {
        throw UnsupportedOperationException("Transport finishRestore() not implemented")
    }

    /**
     * With this default the synchronous binder call returns null and the future variant completes
     * with an empty list.
     */
    open fun getAvailableRestoreSets(): Array<app.backup.RestoreSet?>? = null

    /**
     * Long.MAX_VALUE is the largest quota a Long can express, so no package is limited unless a
     * subclass overrides this.
     */
    open fun getBackupQuota(packageName: String, isFullBackup: Boolean): Long = Long.MAX_VALUE

    open fun getCurrentRestoreSet(): Long = 0L

    open fun getNextFullRestoreDataChunk(socket: ParcelFileDescriptor): Int = 0

    open fun getRestoreData(outFd: ParcelFileDescriptor): Int = BackupTransport.TRANSPORT_ERROR

    open fun getTransportFlags(): Int = 0

    open fun initializeDevice(): Int = BackupTransport.TRANSPORT_ERROR

    /**
     * Not open, so subclasses cannot change it. Both parameters are ignored and every package is
     * reported eligible.
     */
    fun isAppEligibleForBackup(info: PackageInfo, isFullBackup: Boolean): Boolean = true

    open fun name(): String =
        throw UnsupportedOperationException("Transport name() not implemented")

    /**
     * A null here reaches the future variant as a completed null, not as a cancellation.
     */
    open fun nextRestorePackage(): app.backup.RestoreDescription? = null

    /**
     * The binder always calls the three-argument overload, whose default drops flags and calls
     * this one. A transport that ignores flags can override just this overload. One that needs
     * flags must override the three-argument form, after which this one is no longer reached
     * through the binder.
     */
    open fun performBackup(packageInfo: PackageInfo, inFd: ParcelFileDescriptor): Int =
        BackupTransport.TRANSPORT_ERROR

    open fun performBackup(packageInfo: PackageInfo, inFd: ParcelFileDescriptor, flags: Int): Int =
        performBackup(packageInfo, inFd)

    /**
     * Same two-level pattern as performBackup, but the default status is
     * TRANSPORT_PACKAGE_REJECTED rather than TRANSPORT_ERROR.
     */
    open fun performFullBackup(targetPackage: PackageInfo, socket: ParcelFileDescriptor): Int =
        BackupTransport.TRANSPORT_PACKAGE_REJECTED

    open fun performFullBackup(targetPackage: PackageInfo, socket: ParcelFileDescriptor, flags: Int): Int =
        performFullBackup(targetPackage, socket)

    /**
     * Both backup-time defaults return 0L; the future variants box the value when completing.
     */
    open fun requestBackupTime(): Long = 0L

    open fun requestFullBackupTime(): Long = 0L

    /**
     * Returning TRANSPORT_ERROR by default means full backups that reach data transfer fail unless
     * this is overridden together with performFullBackup.
     */
    open fun sendBackupData(numBytes: Int): Int = BackupTransport.TRANSPORT_ERROR

    open fun startRestore(token: Long, packages: Array<out PackageInfo>?): Int =
        BackupTransport.TRANSPORT_ERROR

    /**
     * Throws by default. The synchronous forwarder propagates the exception and the future variant
     * is cancelled.
     */
    open fun transportDirName(): String =
        throw UnsupportedOperationException("Transport transportDirName() not implemented")

    /**
     * Returns the same TransportImpl on every call rather than creating a new stub.
     */
    open fun getBinder(): IInterface = binder
}
