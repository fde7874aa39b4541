package flows

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow on the main thread for as long as the owner lives (until it is destroyed).
 */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    lifecycleScope.launch {
        // Cancelled when the owner is destroyed. Collection goes on while the owner is only
        // stopped or paused.
        flow.collect { action(it) }
    }
