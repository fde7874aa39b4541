/*
 * Keeps every interface default, so coreAnalytics stays null.
 */
package com.obvator.core.analytics.di

class EmptyCoreAnalyticsDependencies : CoreAnalyticsDependencies
