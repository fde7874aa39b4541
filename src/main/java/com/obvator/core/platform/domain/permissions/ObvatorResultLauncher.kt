/*
 * Wraps an ActivityResultLauncher taking an array of permission names; the companion is empty.
 */
package com.obvator.core.platform.domain.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

@Keep
class ObvatorResultLauncher(val launcher: ActivityResultLauncher<Array<String>>) {
    companion object
}
