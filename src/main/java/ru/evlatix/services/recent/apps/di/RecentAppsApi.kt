/*
 * Extends Api with the recent-apps dispatcher and repository that this module exposes.
 */
package ru.evlatix.services.recent.apps.di

import com.obvator.core.di.platform.Api
import recent.apps.RecentAppsDispatcher
import recentapps.RecentAppsRepository

interface RecentAppsApi : Api {
    val recentAppsDispatcher: RecentAppsDispatcher
    val recentAppsRepository: RecentAppsRepository
}
