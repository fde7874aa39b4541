package ru.evlatix.view.delegateadapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.d_2

/**
 * Observes its owner's lifecycle and acts only on ON_DESTROY; every other event is ignored.
 */
public class CompositeAdapter : d_2<Any>(),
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
