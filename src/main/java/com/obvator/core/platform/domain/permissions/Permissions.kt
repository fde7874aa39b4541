/*
 * Defines permission handling, built per Activity by PermissionsFactory: request by name, check
 * grants, receive request-code results, and compute a PermissionState.
 */
package com.obvator.core.platform.domain.permissions

import androidx.annotation.Keep

@Keep
interface Permissions {

    fun request(vararg permissions: String)

    fun isGranted(permission: String): Boolean

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )

    fun updatePermissionState(permission: String, distinct: Boolean): PermissionState
}
