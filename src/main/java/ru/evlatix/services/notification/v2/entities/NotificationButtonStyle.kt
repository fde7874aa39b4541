/*
 * Names the styles a NotificationButton can take, each with a string code; buttons default to
 * DEFAULT_BUTTON.
 */
package ru.evlatix.services.notification.v2.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * NotificationButtonStyle - стиль кнопки уведомления
 */
@Serializable
@Parcelize
enum class NotificationButtonStyle(val code: String) : Parcelable {
    /**
     * Codes default, warning and error match NotificationBackgroundType codes.
     */
    DEFAULT_BUTTON("default"),
    PRIMARY_BUTTON("primary"),
    WARNING_BUTTON("warning"),
    ERROR_BUTTON("error"),
    ICON_BUTTON("icon"),
    TIMER_BUTTON("timer")
}
