package com.obvator.core.platform.domain.permissions

/**
 * What the system last said about one permission.
 */
enum class PermissionState {
    /**
     * Only two values, so there is no state for a permission not asked yet.
     */
    GRANTED, DENIED
}
