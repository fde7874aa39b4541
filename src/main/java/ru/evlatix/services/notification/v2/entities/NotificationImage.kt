/*
 * Gives a notification image, such as a NotificationButton icon, as either a URL or a resource id
 * string.
 */
package ru.evlatix.services.notification.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class NotificationImage : Parcelable {

    /**
     * Ссылка на изображение
     */
    data class UrlImage(val imageUrl: String) : NotificationImage()

    /**
     * Изображение из ресурсов приложения
     */
    data class ResourceImage(val imageResId: String) : NotificationImage()

    /**
     * Empty; serves only as an extension receiver.
     */
    companion object
}
