/*
 * Adds only an empty companion object, which companion extension functions can target.
 */
package com.obvator.core.network.di

interface CoreNetworkComponent : CoreNetworkApi {

    companion object

}
