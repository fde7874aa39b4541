package com.obvator.base.core.threading.rx.domain

import androidx.annotation.Keep
import observable.e_2

/**
 * Scheduler set returned as e_2, including a named single-thread factory.
 */
@Keep
interface RxSchedulers {

    fun ui(): e_2

    fun io(): e_2

    fun computation(): e_2

    fun timeout(): e_2

    fun createSingleThreadScheduler(threadName: String): e_2
}
