/*
 * Produces a Permissions instance from an Activity through the Factory1 contract.
 */
package com.obvator.core.platform.domain.permissions

import android.app.Activity
import androidx.annotation.Keep
import com.obvator.core.di.platform.Factory1

@Keep
interface PermissionsFactory: Factory1<Activity, Permissions> {

}
