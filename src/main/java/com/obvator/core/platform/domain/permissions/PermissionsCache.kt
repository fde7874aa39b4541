package com.obvator.core.platform.domain.permissions

import com.obvator.core.platform.domain.permissions.PermissionState as RadioStateCollector

/**
 * distinct defaults to false when it is not given.
 */
interface PermissionsCache {

    fun setPermissionState(permission: String, state: RadioStateCollector, distinct: Boolean = false)
}
