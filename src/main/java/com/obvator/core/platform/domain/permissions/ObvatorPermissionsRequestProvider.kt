/*
 * Hands out an ObvatorResultLauncher for launching multiple-permission requests.
 */
package com.obvator.core.platform.domain.permissions

import androidx.annotation.Keep

@Keep
interface ObvatorPermissionsRequestProvider {
    fun getObvatorPermissionsLauncher(): ObvatorResultLauncher
}
