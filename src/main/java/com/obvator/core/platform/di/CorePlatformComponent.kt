/*
 * Adds only an empty companion object, which companion extension functions can target.
 */
package com.obvator.core.platform.di

interface CorePlatformComponent : CorePlatformApi {

    companion object

}
