package com.obvator.base.core.threading.rx.domain

import androidx.annotation.Keep
import observable.e_2

/**
 * Named schedulers for assistant work, each returned as e_2.
 */
@Keep
interface AssistantSchedulers {

    val mainSchedulers: RxSchedulers

    fun outgoingAudio(): e_2

    fun storage(): e_2

    fun remoteResourceMapper(): e_2

    fun kpss(): e_2
}
