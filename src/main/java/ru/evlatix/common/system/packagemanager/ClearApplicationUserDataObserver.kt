/*
 * Binder package-data observer that hands only the success flag of a user-data clear to its
 * callback.
 */
package ru.evlatix.common.system.packagemanager

import android.content.pm.IPackageDataObserver
import androidx.annotation.Keep

@Keep
class ClearApplicationUserDataObserver(
    private val callback: (Boolean) -> Unit
) : IPackageDataObserver.Stub() {
    override fun onRemoveCompleted(packageName: String?, succeeded: Boolean) = callback(succeeded)
}
