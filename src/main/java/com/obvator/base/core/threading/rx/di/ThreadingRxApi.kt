/*
 * Exposes, as an Api, the general Rx scheduler set and the assistant-specific named schedulers.
 */
package com.obvator.base.core.threading.rx.di

import com.obvator.base.core.threading.rx.domain.AssistantSchedulers
import com.obvator.base.core.threading.rx.domain.RxSchedulers
import com.obvator.core.di.platform.Api

interface ThreadingRxApi : Api {

    val rxSchedulers: RxSchedulers

    val assistantSchedulers: AssistantSchedulers
}
