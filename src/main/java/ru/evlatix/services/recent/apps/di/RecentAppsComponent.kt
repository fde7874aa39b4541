package ru.evlatix.services.recent.apps.di

/**
 * Inherits RecentAppsApi; the empty companion allows extension functions on
 * RecentAppsComponent.Companion.
 */
interface RecentAppsComponent : RecentAppsApi {

    companion object
}
