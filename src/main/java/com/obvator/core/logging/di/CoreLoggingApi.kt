/*
 * Api subtype exposing a log repository and a logger factory; it is ApiRegistry's cache key.
 */
package com.obvator.core.logging.di

import app.logging.LogRepo
import com.obvator.core.di.platform.Api
import com.obvator.core.logging.domain.LoggerFactory

interface CoreLoggingApi : Api {

    val logRepo: LogRepo

    val loggerFactory: LoggerFactory
}
