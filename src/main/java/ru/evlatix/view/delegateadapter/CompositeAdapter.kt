/*
 * Extends RecyclerView.Adapter and also observes lifecycle events through onStateChanged, which
 * reacts only to ON_DESTROY and ignores every other event from the observed owner.
 */
package ru.evlatix.view.delegateadapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

public class CompositeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw NullPointerException()
        }
    }
}
