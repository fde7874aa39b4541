/*
 * Registers a multiple-permission request on an AppCompatActivity, routing results to a
 * PermissionsResultCallback over the given Permissions; registerForActivityResult requires calling
 * this before the activity is STARTED.
 */
@file:JvmName("ObvatorResultLauncherKt")

package com.obvator.core.platform.domain.permissions

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import permissions.PermissionsResultCallback

@Keep
fun AppCompatActivity.registerObvatorResultLauncher(
    permissions: Permissions
): ObvatorResultLauncher =
    ObvatorResultLauncher(
        registerForActivityResult(
            RequestMultiplePermissions(),
            PermissionsResultCallback(permissions)
        )
    )
