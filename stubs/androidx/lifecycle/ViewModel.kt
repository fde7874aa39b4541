// Stand-in for AndroidX lifecycle-viewmodel's ViewModel and viewModelScope (an Android archive this
// build cannot use): a view model is cleared once by its owner, which cancels its scope and calls
// onCleared.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ViewModel {
    @Volatile
    internal var scope: CoroutineScope? = null
    private var cleared = false

    protected open fun onCleared() {}

    /** Called by the owner's store when the view model is no longer used. */
    fun clear() {
        // Unlike AndroidX's, clearing closes no added Closeables, only this scope.
        synchronized(this) {
            if (cleared) return
            cleared = true
        }
        scope?.cancel()
        onCleared()
    }
}

/** Lives until the view model is cleared; runs on the main thread, like AndroidX's. */
val ViewModel.viewModelScope: CoroutineScope
    get() = synchronized(this) {
        scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }
    }
