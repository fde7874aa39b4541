package com.obvator.base.core.threading.rx.domain

import androidx.annotation.Keep
import io.reactivex.Scheduler

/**
 * Scheduler set, each an Rx Scheduler, including a named single-thread factory.
 */
@Keep
interface RxSchedulers {

    fun ui(): Scheduler

    fun io(): Scheduler

    fun computation(): Scheduler

    fun timeout(): Scheduler

    fun createSingleThreadScheduler(threadName: String): Scheduler
}
