/*
 * Extends CoreLoggingApi, so ApiRegistry caches it under CoreLoggingApi's key.
 */
package com.obvator.core.logging.di

interface CoreLoggingComponent : CoreLoggingApi {

    companion object
}
