/*
 * Records a PermissionState per permission name; distinct defaults to false.
 */
package com.obvator.core.platform.domain.permissions


interface PermissionsCache {

    fun setPermissionState(permission: String, state: PermissionState, distinct: Boolean = false)
}
