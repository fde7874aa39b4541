/*
 * Component type over the coroutine threading Api; its empty companion can receive extension
 * functions.
 */
package com.obvator.base.core.threading.coroutines.di

interface ThreadingCoroutineComponent : ThreadingCoroutineApi {

    companion object
}
