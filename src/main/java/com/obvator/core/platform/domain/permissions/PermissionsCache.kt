package com.obvator.core.platform.domain.permissions

import s1.RadioStateCollector

/**
 * distinct defaults to false when it is not given.
 */
interface PermissionsCache {

    fun setPermissionState(permission: String, state: RadioStateCollector, distinct: Boolean = false)
}
