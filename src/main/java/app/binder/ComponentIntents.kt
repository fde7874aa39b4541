package app.binder

import android.content.ComponentName
import android.content.Intent

/** Intents that bind one service by its package and class. */
object ComponentIntents {
    /**
     * An explicit component intent, which bindService requires for services on newer Android.
     */
    @JvmStatic
    fun createBindIntent(packageName: String, className: String): Intent =
        Intent().setComponent(ComponentName(packageName, className))
}
