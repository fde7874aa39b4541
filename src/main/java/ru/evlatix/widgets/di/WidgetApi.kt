/*
 * Extends the platform Api to expose two widget services: a provider observer and a V2 manager.
 */
package ru.evlatix.widgets.di

import com.obvator.core.di.platform.Api
import media.WidgetManagerV2
import media.WidgetProviderObserver

interface WidgetApi : Api {

    val widgetProviderObserver: WidgetProviderObserver

    val widgetManagerV2: WidgetManagerV2
}
