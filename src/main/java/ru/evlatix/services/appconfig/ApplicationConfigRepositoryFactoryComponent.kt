/*
 * Extends the factory API without adding members; the empty companion object can hold companion
 * extension functions.
 */
package ru.evlatix.services.appconfig

interface ApplicationConfigRepositoryFactoryComponent : ApplicationConfigRepositoryFactoryApi {

    companion object
}
