/*
 * Component contract inheriting UserSettingsApi; its empty companion object gives extension
 * functions a receiver.
 */
package ru.evlatix.services.user.settings.di

interface UserSettingsComponent : UserSettingsApi {

    companion object
}
