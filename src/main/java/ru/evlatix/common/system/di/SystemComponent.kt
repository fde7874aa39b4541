/*
 * Component inheriting all SystemApi getters, adding only an empty companion object.
 */
package ru.evlatix.common.system.di

interface SystemComponent : SystemApi {

    companion object
}
