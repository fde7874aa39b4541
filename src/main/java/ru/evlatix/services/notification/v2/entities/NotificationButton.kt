package ru.evlatix.services.notification.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * NotificationButton - кнопка уведомления
 * @param buttonId - идентификатор кнопки уведомления
 * @param icon - иконка внутри кнопки [NotificationImage]
 * @param text - кнопка с текстом
 * @param style - тип кнопки [NotificationButtonStyle]
 * @param color - цвет кнопки
 * @param deeplink - ссылка на действие при клике на кнопку
 */
@Parcelize
data class NotificationButton(
    val buttonId: String? = null,
    val icon: NotificationImage? = null,
    var text: String? = null,
    val style: NotificationButtonStyle = NotificationButtonStyle.DEFAULT_BUTTON,
    val color: String? = null,
    val deeplink: String? = null,
) : Parcelable
