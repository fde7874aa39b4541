package com.obvator.core.utils.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewBindingDelegateGetValue2 : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Any lifecycle this observer is added to throws here when it reaches the destroyed state.
        throw NullPointerException()
    }
}
