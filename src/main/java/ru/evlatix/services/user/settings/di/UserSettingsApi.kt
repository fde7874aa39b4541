package ru.evlatix.services.user.settings.di

import com.obvator.core.di.platform.Api
import app.usersettings.UserSettingsManager

/**
 * Api фичи, отвечающей за настройки пользователя.
 */
interface UserSettingsApi : Api {

    /**
     * Exposes the single manager for user settings to other features.
     */
    fun getUserSettingsManager(): UserSettingsManager
}
