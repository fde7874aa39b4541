/*
 * Component type over the config Api; its empty companion can receive extension functions.
 */
package com.obvator.core.config.di

interface CoreConfigComponent : CoreConfigApi {
    companion object
}
