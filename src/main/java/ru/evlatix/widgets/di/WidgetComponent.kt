/*
 * Inherits WidgetApi unchanged, adding only an empty companion object.
 */
package ru.evlatix.widgets.di

interface WidgetComponent : WidgetApi {

    companion object
}
