package com.obvator.core.utils.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds no state; it detaches itself when the owner is destroyed.
 */
class FragmentViewBindingDelegateObserver : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // The destroyed lifecycle no longer keeps this observer.
        owner.lifecycle.removeObserver(this)
    }
}
