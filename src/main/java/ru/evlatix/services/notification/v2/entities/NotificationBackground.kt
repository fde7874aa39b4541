package ru.evlatix.services.notification.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Уведомления могут иметь один из двух видов бэкграунда:
 * - тип встроенного бэкграунда
 * - ссылку на изображение бэкграунда
 */
@Parcelize
sealed class NotificationBackground : Parcelable {

    /**
     * Тип бэкграунда
     */
    data class DefaultType(val backgroundType: NotificationBackgroundType) : NotificationBackground()

    /**
     * UrlBackground - ссылка на изображение бэкграунда
     */
    data class UrlBackground(val imageUrl: String) : NotificationBackground()

    /**
     * Empty companion lets extension functions, for example parsers, be attached to
     * NotificationBackground itself.
     */
    companion object
}
