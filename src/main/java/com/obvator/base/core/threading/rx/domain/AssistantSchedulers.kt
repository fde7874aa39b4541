package com.obvator.base.core.threading.rx.domain

import androidx.annotation.Keep
import io.reactivex.Scheduler

/**
 * Named schedulers for assistant work, each returned as an Rx Scheduler.
 */
@Keep
interface AssistantSchedulers {

    val mainSchedulers: RxSchedulers

    fun outgoingAudio(): Scheduler

    fun storage(): Scheduler

    fun remoteResourceMapper(): Scheduler

    fun kpss(): Scheduler
}
